/*
 * Wraps an article order line resource as a model that follows its article. On construction the
 * article model is looked up by articleId and placed in a swapper created with this object as its
 * observer. Article unavailability and updates are then passed on as availability notifications
 * for the order line.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ArticleObserver
import com.pelmeria.android.resources.order.orderline.ArticleOrderLine as RArticleOrderLine
import com.pelmeria.android.service.core.CoreService

class ArticleOrderLine constructor(resourceInstance: RArticleOrderLine
): OrderLineBase(resourceInstance), ArticleObserver, ArticleRepresentingOrderLine {
	private val articleObservableSwapper = ObservableSwapper<ModelObservable<ArticleObserver>, ArticleObserver>(this)

	/**
	 * Null when the swapper holds nothing or holds something that is not an Article.
	 */
	override val article: Article?
		get() = articleObservableSwapper.get() as? Article

	init {
		var article = CoreService.models.getModel<Article>(2/*Article*/, resourceInstance.articleId)
		articleObservableSwapper.swapAndNotify(article)
	}

	override fun onArticleUnavailable(id: Ident, state: Int, error: Int) {
		notifyUnavailable()
	}

	override fun onArticleUpdated(article: Article) {
		notifyAvailable()
	}
}
