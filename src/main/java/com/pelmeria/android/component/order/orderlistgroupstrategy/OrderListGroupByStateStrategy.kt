/*
 * Registered as the commerce OrderListGroupStrategy product, it puts orders into three fixed
 * buckets by state, and getTitle maps those same ids back to string resources, so the two when
 * blocks must change together.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import android.content.Context
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderListGroupStrategy::class)
class OrderListGroupByStateStrategy : OrderListGroupStrategy {

    override val grouper: OrderGrouper = object : OrderGrouper() {
        override fun getGroupId(order: Order): Int? {
            return when (order.orderState) {
                // Ids: 0 for pending or partially delivered, 1 for closed, 2 for cancelled; any
                // other state returns null.
                OrderState.PENDING, OrderState.PARTIALLY_DELIVERED -> 0
                OrderState.CLOSED -> 1
                OrderState.CANCELLED -> 2
                else -> null
            }
        }

        override fun getTitle(context: Context, groupId: Int): String? {
            return when (groupId) {
                0 -> context.getString(R.string.order_state_pending)
                1 -> context.getString(R.string.order_state_closed)
                2 -> context.getString(R.string.order_state_cancelled)
                else -> {
                    IfxAssert.debugFail("OrderStateGrouper: Invalid group id $groupId")
                    null
                }
            }
        }

    }
}
