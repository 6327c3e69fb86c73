package com.pelmeria.android.resources.order.orderline

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident

/**
 * The order line of an article.
 */
class ArticleOrderLine : OrderLine() {

    /** Id of article. */
    @SerializableField(position = 0, type = 22)
    lateinit var articleId: Ident

    /** @see [Polymorphic.type] */
    override fun getType(): Int = 0

}
