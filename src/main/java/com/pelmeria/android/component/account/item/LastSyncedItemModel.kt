package com.pelmeria.android.component.account.item

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

/**
 * Carries no data: the item reads the sync time itself.
 */
class LastSyncedItemModel : ItemModelBase() {
    init {
        productId = LastSyncedItem::class.java
    }
}
