package com.pelmeria.android.component.order.orderlistgroupstrategy

import com.pelmeria.android.component.order.OrderGrouper

/**
 * Supplies the OrderGrouper that buckets a controller's orders and titles each bucket.
 */
interface OrderListGroupStrategy {
    val grouper: OrderGrouper
}
