/*
 * Builds an order's one-line status label. With useDeliveryDate, a closed order shows its delivery
 * date and a cancelled order shows a fixed cancelled string. Every other case falls back to the
 * order date, and the private overload joins a title, ": " and a short date from the
 * OrderListItemFactory.
 */
package com.pelmeria.android.component.order

import android.content.Context
import androidx.annotation.StringRes
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState
import com.pelmeria.android.resources.time.DateTime
import com.pelmeria.ifxshop.R

object OrderStateWithDateFormatter {
	fun formatDate(order: Order, useDeliveryDate: Boolean, context: Context, orderListItemFactory: OrderListItemFactory): String {
		val stringWithDate = if (useDeliveryDate) {
			if (order.orderState == OrderState.CLOSED) {
				formatDate(order.deliveryDate, R.string.delivered, context, orderListItemFactory)
			}
			else if (order.orderState == OrderState.CANCELLED) {
				context.getString(R.string.order_state_cancelled)
			} else null
		}
		else null

		return stringWithDate ?: formatDate(order.getOrderDate(), R.string.ordered, context, orderListItemFactory)
	}

	private fun formatDate(date: DateTime?, @StringRes title: Int, context: Context, orderListItemFactory: OrderListItemFactory): String {
		// A missing date still gives a full label, for example "Delivered: " followed by the
		// placeholder string.
		val dateStr = if (date == null) {
			context.getString(R.string.resource_unavailable_placeholder)
		}
		else orderListItemFactory.formatDateShort(date)
		return context.getString(title) + ": " + dateStr
	}
}
