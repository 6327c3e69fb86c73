package com.pelmeria.android.component.account.item

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

/**
 * The version row of the account screen; text is e.g. "Shop 2.4.1 (241)".
 */
class AccountVersionItemModel(val text: String) : ItemModelBase() {
    init {
        productId = AccountVersionItem::class.java
    }
}
