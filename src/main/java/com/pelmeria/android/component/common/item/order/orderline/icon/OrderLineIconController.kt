/*
 * Contract for a component that shows an order line's icon: it exposes its UI, takes an image
 * style and receives the order line to display.
 */
package com.pelmeria.android.component.common.item.order.orderline.icon

import com.pelmeria.android.model.order.orderline.OrderLine
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface OrderLineIconController {

    val component: ComponentUI

    fun applyStyle(style: ImageStyle)

    fun setOrderLine(orderLine: OrderLine)
}
