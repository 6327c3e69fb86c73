/*
 * Defines the observable order line model, with a quantity, optional net and gross amounts, and
 * shop remarks. It also provides a factory that maps each resource order line type to its model
 * class.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.model.price.amount.Amount
import com.pelmeria.android.resources.order.orderline.ArticleOrderLine as RArticleOrderLine
import com.pelmeria.android.resources.order.orderline.ConfigArticleOrderLine as RConfigArticleOrderLine
import com.pelmeria.android.resources.order.orderline.OrderLine as ROrderLine
import com.pelmeria.android.resources.order.orderline.TextOrderLine as RTextOrderLine
import com.pelmeria.android.resources.user.InfoMessage
import java.math.BigDecimal

interface OrderLine : ModelObservable<OrderLineObserver> {
	val quantity: BigDecimal
	val netAmount: Amount<*>?
	val grossAmount: Amount<*>?

	val shopRemarks: List<InfoMessage>

	companion object {
		@JvmStatic
		fun createModelForResource(resourceInstance: ROrderLine): OrderLine? {
			return when (resourceInstance) {
				is RArticleOrderLine -> ArticleOrderLine(resourceInstance)
				is RTextOrderLine -> TextOrderLine(resourceInstance)
				is RConfigArticleOrderLine -> ConfigArticleOrderLine(resourceInstance)
				else -> null
			}
		}
	}
}
