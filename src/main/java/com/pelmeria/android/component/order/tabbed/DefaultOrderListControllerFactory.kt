/*
 * Builds the two order-list view controllers, each a DefaultOrderListController with its own state
 * filter plus date, grouping and icon strategies and a title. Registered as the commerce
 * OrderListControllerFactory product.
 */
package com.pelmeria.android.component.order.tabbed

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.order.controller.DefaultOrderListController
import com.pelmeria.android.component.order.orderdatestrategy.DefaultOrderDateStrategy
import com.pelmeria.android.component.order.orderdatestrategy.DeliveryOrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.DefaultOrderIconStrategy
import com.pelmeria.android.component.order.ordericonstrategy.PendingOrderIconStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupByDeliveryDateStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupByOrderDateStrategy
import com.pelmeria.android.resources.order.OrderState
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderListControllerFactory::class)
class DefaultOrderListControllerFactory: OrderListControllerFactory {

    /**
     * Delivered tab: keeps closed and cancelled orders and groups them by delivery date, where
     * cancelled orders fall back to their order date.
     */
    override fun deliveredController(): ViewController {
        return DefaultOrderListController(
                filter = { it.orderState == OrderState.CANCELLED || it.orderState == OrderState.CLOSED }
        ).apply {
            setOrderDateStrategy(DeliveryOrderDateStrategy())
            setOrderListGroupStrategy(OrderListGroupByDeliveryDateStrategy())
            setOrderIconStrategy(DefaultOrderIconStrategy())
            setTitle(R.string.delivered)
        }
    }

    /**
     * Pending tab: keeps pending and partially delivered orders, groups them by order date and
     * shows the delivery icon.
     */
    override fun pendingController(): ViewController {
        return DefaultOrderListController(
                filter = { it.orderState == OrderState.PENDING || it.orderState == OrderState.PARTIALLY_DELIVERED }
        ).apply {
            setOrderDateStrategy(DefaultOrderDateStrategy())
            setOrderListGroupStrategy(OrderListGroupByOrderDateStrategy())
            setOrderIconStrategy(PendingOrderIconStrategy())
            setTitle(R.string.track_and_trace_pending)
            // Only this controller sets a track category; the delivered controller leaves it at
            // its default.
            trackCategory = TrackCategory.PendingOrders
        }
    }
}
