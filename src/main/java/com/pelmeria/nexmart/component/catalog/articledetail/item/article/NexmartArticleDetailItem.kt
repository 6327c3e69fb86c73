/*
 * Shows the article number on the second detail line, preceded by the supplier name for standard
 * articles that have one.
 */
package com.pelmeria.nexmart.component.catalog.articledetail.item.article

import com.pelmeria.android.component.catalog.articledetail.item.article.ArticleDetailItem
import com.pelmeria.android.component.catalog.articledetail.item.article.DefaultArticleDetailItem
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.StandardArticle
import com.pelmeria.nexmart.resources.article.NexmartStandardArticleFields
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/nexmart", productId = ArticleDetailItem::class)
class NexmartArticleDetailItem : DefaultArticleDetailItem() {

	override fun getLineTwoText(article: Article): String {
		// Articles other than StandardArticle show only their number.
		if (article !is StandardArticle) return article.number
		// The cast throws if a standard article carries fields of any other type.
		val fields = article.fields as NexmartStandardArticleFields
		// Null supplier names are dropped here and blank parts by the filter, so supplier "Acme"
		// and number "4711" give "Acme / 4711", while a blank supplier gives just "4711".
		val lineTwoElements = listOfNotNull(fields.supplierName, article.number)
		return lineTwoElements
			.filter(String::isNotBlank)
			.joinToString(" / ")
	}
}
