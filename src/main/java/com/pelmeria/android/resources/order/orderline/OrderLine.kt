package com.pelmeria.android.resources.order.orderline

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject
import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.resources.Polymorphic
import com.pelmeria.android.resources.price.amount.Amount
import com.pelmeria.android.resources.user.InfoMessage
import java.math.BigDecimal

/**
 * The order line.
 */
@PolymorphicObject(classes = [ArticleOrderLine::class, TextOrderLine::class, ConfigArticleOrderLine::class])
abstract class OrderLine : Polymorphic {

    /** Quantity of ordered article. */
    @SerializableField(position = 0, type = 11)
    var quantity: BigDecimal = BigDecimal.ZERO

    /** Calculated gross amount. */
    @SerializableField(optional = true, position = 1, type = 22)
    var grossAmount: Amount? = null

    /** Net amount. */
    @SerializableField(optional = true, position = 2, type = 22)
    var netAmount: Amount? = null

    /** The remarks for shop managers. */
    @SerializableField(position = 3, type = 24)
    lateinit var shopRemarks: List<InfoMessage>

    /** The fields info. */
    @SerializableField(position = 4, type = 22)
    lateinit var fields: OrderLineFields

}
