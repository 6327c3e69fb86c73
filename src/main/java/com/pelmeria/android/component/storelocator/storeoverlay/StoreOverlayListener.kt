/*
 * Callbacks from the store overlay: collapse with its peek height, hiding, store selection.
 */
package com.pelmeria.android.component.storelocator.storeoverlay

import com.pelmeria.android.model.shop.store.Store

interface StoreOverlayListener {

    fun onOverlayCollapsed(height: Int)
    fun onOverlayHidden()
    fun onStoreSelected(store: Store)
}
