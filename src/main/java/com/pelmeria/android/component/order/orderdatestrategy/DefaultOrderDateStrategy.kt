/*
 * Registered as the component factory's commerce product for OrderDateStrategy; its flag is always
 * false, so the delivery date is not used.
 */
package com.pelmeria.android.component.order.orderdatestrategy

import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderDateStrategy::class)
class DefaultOrderDateStrategy : OrderDateStrategy {

    override val useDeliveryDate: Boolean
        get() = false
}
