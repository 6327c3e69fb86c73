/*
 * Adds a nullable order line to the icon badge contract, which the icon controller sets on each
 * setOrderLine.
 */
package com.pelmeria.android.component.common.item.order.orderline.icon

import com.pelmeria.android.component.common.item.IconBadgeController
import com.pelmeria.android.model.order.orderline.OrderLine

interface OrderLineIconBadgeController : IconBadgeController {
    var orderLine: OrderLine?
}
