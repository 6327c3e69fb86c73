package com.pelmeria.android.component.storelocator

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Store locator view controller.
 */

@ProductId
interface StoreLocatorViewController : ViewController
