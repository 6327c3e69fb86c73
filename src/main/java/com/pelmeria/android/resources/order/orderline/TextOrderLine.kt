package com.pelmeria.android.resources.order.orderline

import com.pelmeria.android.ifxcore.annotations.SerializableField

/**
 * The order line of plain text.
 */
class TextOrderLine : OrderLine() {

    /** First line text of order line. */
    @SerializableField(position = 0, type = 13)
    lateinit var line1: String

    /** Second line text of order line. */
    @SerializableField(optional = true, position = 1, type = 13)
    var line2: String? = null

    /** @see [Polymorphic.type] */
    override fun getType(): Int = 1

}
