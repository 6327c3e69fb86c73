/*
 * Recycler item that renders a BasketTotalItemModel and can be restyled with a
 * BasketTotalItemStyle.
 */
package com.pelmeria.android.component.common.item.total

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface BasketTotalItem :
        Item<BasketTotalItemModel> {

    fun applyStyle(style: BasketTotalItemStyle)

}
