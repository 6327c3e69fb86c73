package com.pelmeria.android.component.storelocator.item.address

import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

/**
 * Name and postal address of a store, at the top of the store detail.
 */
class StoreDetailAddressItemModel(val store: Store) : ItemModelBase() {
    init {
        productId = StoreDetailAddressItem::class.java
    }
}
