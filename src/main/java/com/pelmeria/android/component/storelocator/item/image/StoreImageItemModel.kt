/*
 * An item model holding a store image id; its productId ties it to StoreImageItem, which renders
 * it.
 */
package com.pelmeria.android.component.storelocator.item.image

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

/**
 * The picture of a store.
 */
class StoreImageItemModel(val imageId: Ident) : ItemModelBase() {
    init {
        productId = StoreImageItem::class.java
    }
}
