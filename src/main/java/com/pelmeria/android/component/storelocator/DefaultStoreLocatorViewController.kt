/*
 * Store locator screen built on StoreMapViewController. It sets the title, lets the parent create
 * the view, then observes a StoreList and forwards each reported list of stores to setStores.
 */
package com.pelmeria.android.component.storelocator

import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.model.shop.store.StoreList
import com.pelmeria.android.model.shop.store.StoreListObserver
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StoreLocatorViewController::class)
class DefaultStoreLocatorViewController : StoreMapViewController(),
    StoreLocatorViewController, StoreListObserver {

    private var storeList: StoreList? = null

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        setTitle(R.string.storelocator)
        val view = super.onCreateView(layoutInflater)
        // Each onCreateView call creates and observes a new StoreList, replacing the previous
        // reference.
        storeList = StoreList().apply {
            addObserver(this@DefaultStoreLocatorViewController, true)
        }
        return view
    }

    override fun onStoresUpdated(stores: List<Store>) {
        setStores(stores)
    }
}
