package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller

import com.pelmeria.android.component.checkout.steps.CheckoutViewController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Checkout screen to pick the store the order is picked up at.
 */
@ProductId
interface StoreSelectionViewController : CheckoutViewController {
    var selectedStoreId: Ident?

    /**
     * Null stores keep the stores already shown; the default is selected if it is among them.
     */
    fun setStores(stores: List<Store>?, defaultStoreId: Ident?)
}
