/*
 * Groups orders into date buckets through one DateGrouper, which both assigns the group id and
 * turns that id back into a title. The delivered-orders list uses it.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import android.content.Context
import com.pelmeria.android.component.order.DateGrouper
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState

class OrderListGroupByDeliveryDateStrategy : OrderListGroupStrategy {

    override val grouper: OrderGrouper = object : OrderGrouper() {
        private val dateGrouper = DateGrouper()

        override fun getGroupId(order: Order): Int? {
            // Cancelled orders use their order date instead of a delivery date, so they still land
            // in a date group.
            val date = if (order.orderState == OrderState.CANCELLED) {
                order.orderDate
            } else {
                order.deliveryDate
            }
            return dateGrouper.getGroupId(date)
        }

        override fun getTitle(context: Context, groupId: Int): String {
            return dateGrouper.getTitle(context, groupId)
        }
    }
}
