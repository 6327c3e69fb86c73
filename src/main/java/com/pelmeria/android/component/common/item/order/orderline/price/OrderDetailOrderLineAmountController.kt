/*
 * Contract for the order line amount component: it exposes its UI, accepts a nullable order line
 * to show and takes a style.
 */
package com.pelmeria.android.component.common.item.order.orderline.price

import com.pelmeria.android.model.order.orderline.OrderLine
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface OrderDetailOrderLineAmountController {

    val component: ComponentUI?

    fun setOrderLine(orderLine: OrderLine?)

    fun applyStyle(style: OrderDetailOrderLineAmountStyle)
}
