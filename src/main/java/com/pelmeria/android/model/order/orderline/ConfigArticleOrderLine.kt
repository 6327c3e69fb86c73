/*
 * Models a configurable-article order line. Like ArticleOrderLine, it keeps its article in a
 * swapper and passes on article availability. It also builds a child order line model for each
 * configured slot of the resource.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ArticleObserver
import com.pelmeria.android.resources.order.orderline.ConfigArticleOrderLine as RConfigArticleOrderLine
import com.pelmeria.android.service.core.CoreService

class ConfigArticleOrderLine constructor(resourceInstance: RConfigArticleOrderLine
): OrderLineBase(resourceInstance), ArticleObserver, ArticleRepresentingOrderLine {
	private val articleObservableSwapper = ObservableSwapper<ModelObservable<ArticleObserver>, ArticleObserver>(this)
	var configuredSlots: Map<Int, OrderLine>

	override val article: Article?
		get() = articleObservableSwapper.get() as? Article

	init {
		var article = CoreService.models.getModel<Article>(2/*Article*/, resourceInstance.configArticleId)
		articleObservableSwapper.swapAndNotify(article)

		// Create models for the orderline of slots(Positions)
		configuredSlots = resourceInstance.configuredSlots.mapNotNull { entry ->
			OrderLine.createModelForResource(entry.value)?.let { entry.key to it }
		}.toMap()
	}

	override fun onArticleUnavailable(id: Ident, state: Int, error: Int) {
		notifyUnavailable()
	}

	override fun onArticleUpdated(article: Article) {
		notifyAvailable()
	}
}
