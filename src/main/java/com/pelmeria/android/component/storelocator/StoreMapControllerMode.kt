/*
 * Names the two modes a store map controller can be set to.
 */
package com.pelmeria.android.component.storelocator

enum class StoreMapControllerMode {
    StoreLocator,
    StoreSelection
}
