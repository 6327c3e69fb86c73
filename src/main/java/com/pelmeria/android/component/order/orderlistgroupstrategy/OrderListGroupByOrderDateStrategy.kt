/*
 * Groups orders by order date alone, handing both id assignment and title lookup to one
 * DateGrouper so ids and titles stay consistent. The pending-orders list uses it.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import android.content.Context
import com.pelmeria.android.component.order.DateGrouper
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.model.user.order.Order

class OrderListGroupByOrderDateStrategy : OrderListGroupStrategy {

    override val grouper: OrderGrouper = object : OrderGrouper() {
        private val dateGrouper = DateGrouper()

        override fun getGroupId(order: Order): Int? {
            return dateGrouper.getGroupId(order.orderDate)
        }

        override fun getTitle(context: Context, groupId: Int): String {
            return dateGrouper.getTitle(context, groupId)
        }
    }
}
