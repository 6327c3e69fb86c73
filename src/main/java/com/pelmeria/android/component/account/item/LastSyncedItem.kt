package com.pelmeria.android.component.account.item

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Last row of the account screen: when the data was last synced.
 */
@ProductId
interface LastSyncedItem : Item<LastSyncedItemModel>
