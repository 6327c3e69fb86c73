/*
 * Contract for list models: whether swipe deletion is allowed, and which Item class renders them.
 */
package com.pelmeria.android.ui.recycler.adapter.item

interface ItemModel {
    val canDelete:Boolean
    val productId: Class<out Item<*>>
}
