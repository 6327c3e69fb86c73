package com.pelmeria.android.resources.order.orderline

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident

/**
 * The order line of a configured article, with the order lines of its filled slots.
 */
class ConfigArticleOrderLine : OrderLine() {

    /** Id of the configured article. */
    @SerializableField(position = 0, type = 22)
    lateinit var configArticleId: Ident

    /** Slot key mapped to the order line of the article in that slot. */
    @SerializableField(position = 1, type = 29)
    var configuredSlots: MutableMap<Int, OrderLine> = mutableMapOf()

    override fun getType(): Int = 2

}
