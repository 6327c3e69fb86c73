/*
 * Callback contract driven by OrderLineBase: changed on notifyAvailable, unavailable on
 * notifyUnavailable.
 */
package com.pelmeria.android.model.order.orderline

interface OrderLineObserver {

    fun orderLineChanged(orderLine: OrderLine)

    fun orderLineUnavailable(orderLine: OrderLine)

}
