package com.pelmeria.android.component.order.tabbed

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Builds the two order lists of the tabbed orders screen.
 */
@ProductId
interface OrderListControllerFactory {
    fun pendingController(): ViewController
    fun deliveredController(): ViewController
}
