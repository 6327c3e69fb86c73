/*
 * Turns order line models into temporary position models. The line's concrete type selects a
 * builder that fills the matching position resource, and the result is checked with
 * ensureFieldsNotNull. It is then wrapped through createTempModel for resource 102. Config lines
 * convert their slot lines recursively through the same entry point.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.resources.position.ConfigArticlePosition as RConfigArticlePosition
import com.pelmeria.android.resources.position.StandardArticlePosition as RStandardArticlePosition
import com.pelmeria.android.resources.position.TextPosition as RTextPosition
import com.pelmeria.android.resources.position.Position as RPosition
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.Product
import java.math.RoundingMode

@Product(path = "commerce", productId = OrderLineToPositionConverter::class)
open class DefaultOrderLineToPositionConverter: OrderLineToPositionConverter {
	override fun convert(orderLine: OrderLine): Position? {
		return convertToResourceInstance(orderLine)?.asModel()
	}

	protected open fun convertToResourceInstance(orderLine: OrderLine): RPosition? {
		val result = when(orderLine) {
			is ArticleOrderLine -> convertArticleOrderLine(orderLine)
			is ConfigArticleOrderLine -> convertConfigArticleOrderLine(orderLine)
			is TextOrderLine -> convertTextOrderLine(orderLine)
			else -> {
				// An unknown type is reported through debugFail and then yields null, so convert
				// returns null for it.
				IfxAssert.debugFail("Unexpected OrderLine type ${orderLine.javaClass}")
				null
			}
		}
		result?.ensureFieldsNotNull()
		return result
	}

	protected open fun convertArticleOrderLine(orderLine: ArticleOrderLine): RPosition {
		val position = RStandardArticlePosition()
		position.adoptQuantity(orderLine)
		// The article must be loaded; a null article throws here.
		position.articleId = orderLine.article!!.id
		return position
	}

	protected open fun convertConfigArticleOrderLine(orderLine: ConfigArticleOrderLine): RPosition {
		val position = RConfigArticlePosition()
		position.adoptQuantity(orderLine)
		position.articleId = orderLine.article!!.id
		// Slots whose line converts to null are left out, and the remaining slots keep their keys.
		position.slotPositions = orderLine.configuredSlots.mapNotNull { entry ->
			convertToResourceInstance(entry.value)?.let { entry.key to it }
		}.toMap()

		return position
	}

	protected open fun convertTextOrderLine(orderLine: TextOrderLine): RPosition {
		val position = RTextPosition()
		position.adoptQuantity(orderLine)
		position.line1 = orderLine.line1
		position.line2 = orderLine.line2

		return position
	}

	private fun RPosition.adoptQuantity(orderLine: OrderLine) {
		// Fractional quantities round up to whole units, so 2.1 becomes 3 and 2.0 stays 2.
		// intValueExact throws if the rounded value does not fit in an Int.
		quantity = orderLine.quantity.setScale(0, RoundingMode.UP).intValueExact()
	}

	private fun RPosition.asModel(): Position = CoreService.models.createTempModel<Position>(102/*List*/, this)
}
