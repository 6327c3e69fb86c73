package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Row showing the acceptance message of a placed order.
 */
@ProductId
interface AcknowledgeMessageItem : Item<AcknowledgeMessageItemModel> {
    fun applyStyle(style: AcknowledgeMessageStyle)
}
