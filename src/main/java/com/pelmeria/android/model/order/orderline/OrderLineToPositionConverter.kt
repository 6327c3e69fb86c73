/*
 * Single-method, lambda-friendly mapping from an order line to a Position, which may be null.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.model.user.position.Position

fun interface OrderLineToPositionConverter {

    fun convert(
        orderLine: OrderLine,
    ): Position?

}
