/*
 * Contract exposing one flag that tells whether the delivery date is used.
 */
package com.pelmeria.android.component.order.orderdatestrategy

interface OrderDateStrategy {
    val useDeliveryDate: Boolean
}
