/*
 * Holds one acknowledgement message's text and, on construction, sets productId to
 * AcknowledgeMessageItem, whose setModel reads this model.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

class AcknowledgeMessageItemModel(val message: String) : ItemModelBase() {
    init {
        productId = AcknowledgeMessageItem::class.java
    }
}
