/*
 * Implementation whose flag always answers true; it carries no product annotation.
 */
package com.pelmeria.android.component.order.orderdatestrategy

class DeliveryOrderDateStrategy : OrderDateStrategy {

    override val useDeliveryDate: Boolean
        get() = true
}
