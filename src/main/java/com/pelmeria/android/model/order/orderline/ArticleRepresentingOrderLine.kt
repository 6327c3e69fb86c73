/*
 * Lets callers read the article behind an order line without knowing the line's concrete type.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.model.shop.article.Article

interface ArticleRepresentingOrderLine {
	val article: Article?
}
