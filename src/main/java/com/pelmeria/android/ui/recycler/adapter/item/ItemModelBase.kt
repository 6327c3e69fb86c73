/*
 * Base list model with deletion off by default; productId is lateinit, so reading it before
 * assignment throws.
 */
package com.pelmeria.android.ui.recycler.adapter.item

import com.pelmeria.utils.ui.ViewModelBase

abstract class ItemModelBase : ViewModelBase(), ItemModel {
    override var canDelete: Boolean = false
    override lateinit var productId: Class<out Item<*>>
}
