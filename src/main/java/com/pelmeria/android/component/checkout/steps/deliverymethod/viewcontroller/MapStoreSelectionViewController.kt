/*
 * Shows stores on an embedded StoreMapViewController during checkout and turns map selections into
 * this step's selected store and Next-button state. The store list and selected id are kept here
 * and pushed to the map only after onCreateView has built it. assemble must run before anything
 * touches the map controller. Each lifecycle callback goes to the map before the base class
 * handles it. Map callbacks return through the StoreMapListener methods, which update the
 * selection and enable or disable Next.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller

import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase
import com.pelmeria.android.component.storelocator.StoreMapControllerMode
import com.pelmeria.android.component.storelocator.StoreMapListener
import com.pelmeria.android.component.storelocator.StoreMapViewController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StoreSelectionViewController::class)
open class MapStoreSelectionViewController : CheckoutViewControllerBase(), StoreSelectionViewController, StoreMapListener {
    private lateinit var storeMapViewController: StoreMapViewController
    /**
     * Set only at the end of onCreateView; until then store and selection changes are kept in this
     * class and not forwarded to the map.
     */
    private var isViewCreated = false
    protected var selectedStore: Store? = null

    /**
     * Setting mode before assemble has created the map controller throws, because the setter
     * writes through to the lateinit controller at once.
     */
    var mode: StoreMapControllerMode = StoreMapControllerMode.StoreLocator
        set(value) {
            field = value
            storeMapViewController.mode= value
            updateNextButtonVisibility()
        }

    private var stores: List<Store> = listOf()

    private fun setStores(value: List<Store>) {
        stores = value
        if (isViewCreated)
            storeMapViewController.setStores(value)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        super.assemble(factory, context)
        storeMapViewController=factory.create(StoreMapViewController::class.java)
    }

    override fun getTitle(): String {
        return context!!.getString(R.string.stores)
    }

    override fun onAppear() {
        storeMapViewController.onAppear()
        super.onAppear()
    }

    override fun onCreate() {
        storeMapViewController.onCreate()
        super.onCreate()
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val view = storeMapViewController.create(app!!, activity!!, context!!)
        storeMapViewController.setStores(stores)
        storeMapViewController.storeMapListener = this
        // Reapplies a selection made before the view existed, for example setStores called with a
        // default id while the view was not yet built.
        selectedStoreId?.let { storeId -> storeMapViewController.selectStore(storeId) }
        isViewCreated=true
        return view
    }

    override fun onDestroy() {
        storeMapViewController.onDestroy()
        super.onDestroy()
    }

    override fun onDisappear() {
        storeMapViewController.onDisappear()
        super.onDisappear()
    }


    /**
     * Example: stores A (id 1) and B (id 2) with A selected; setting 2 selects B, while setting 9
     * leaves A selected and selects it on the map again.
     */
    override var selectedStoreId: Ident?
        get() = selectedStore?.id
        set(storeId) {
            // An id that matches no known store keeps the current selection
            val store = stores.firstOrNull { store -> store.id == storeId } ?: selectedStore
            selectedStore = store
            if (store != null && isViewCreated)
                storeMapViewController.selectStore(store.id)
        }

    override fun setStores(stores: List<Store>?, defaultStoreId: Ident?) {
        stores?.let { this.setStores(it) }
        // Applied after the list so the default id is looked up among the new stores; a null list
        // keeps the previous stores.
        selectedStoreId = defaultStoreId
    }

    // StoreMapListener
    override fun onStoreDeselected(deselectedStore: Store?) {
        updateSelectedStore(null)
    }

    override fun onStoreSelected(selectedStore: Store?, isFinalSelection: Boolean) {
        updateSelectedStore(selectedStore)
        if (isFinalSelection)
            // A final selection moves the step on at once, which is how StoreSelection mode
            // advances with Next hidden.
            onNextPressed()
    }

    private fun updateNextButtonVisibility() {
        if (mode == StoreMapControllerMode.StoreSelection)
            hideNextButton()
        else
            showNextButton()
    }

    private fun updateSelectedStore(store: Store?) {
        // The setter keeps the current selection for a null id, so a deselection clears it here
        selectedStore = store
        selectedStoreId=store?.id
        if (store != null)
            enableNextButton()
        else
            disableNextButton()
    }
}
