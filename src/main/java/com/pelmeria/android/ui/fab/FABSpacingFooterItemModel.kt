/*
 * Model that makes the list build a FABSpacingFooterItem.
 */
package com.pelmeria.android.ui.fab

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

class FABSpacingFooterItemModel : ItemModelBase() {
    init {
        productId = FABSpacingFooterItem::class.java
    }
}
