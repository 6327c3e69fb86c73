/*
 * Default badge that has no UI component and only keeps the order line it is given. Because the
 * class is open, subclasses can override either property.
 */
package com.pelmeria.android.component.common.item.order.orderline.icon

import com.pelmeria.android.model.order.orderline.OrderLine
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = OrderLineIconBadgeController::class)
open class OrderLineIconBadgeControllerImpl : OrderLineIconBadgeController {

    override val component: ComponentUI? = null

    override var orderLine: OrderLine? = null
}
