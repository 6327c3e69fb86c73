/*
 * Holds the subtotal and total amounts, either of which may be null. init tags each model with the
 * BasketTotalItem product id.
 */
package com.pelmeria.android.component.common.item.total

import com.pelmeria.android.model.price.amount.Amount
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

class BasketTotalItemModel(
        val subTotalAmount: Amount<*>?,
        val totalAmount: Amount<*>?
) : ItemModelBase() {

    init {
        this.productId = BasketTotalItem::class.java
    }

}
