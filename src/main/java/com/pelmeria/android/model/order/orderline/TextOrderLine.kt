/*
 * Order line that holds two text lines from its resource and is announced as available during
 * construction.
 */
package com.pelmeria.android.model.order.orderline

class TextOrderLine(
    resourceInstance: com.pelmeria.android.resources.order.orderline.TextOrderLine,
) : OrderLineBase(resourceInstance) {

    val line1 = resourceInstance.line1

    val line2 = resourceInstance.line2

    init {
        notifyAvailable()
    }
}
