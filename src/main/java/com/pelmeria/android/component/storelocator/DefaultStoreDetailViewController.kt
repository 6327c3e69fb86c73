/*
 * Shows one store's details as a vertical list. assemble creates the list UI and a
 * StoreDetailHelper wired with this controller as its observer and with fixed StoreDetail/Account
 * tracking. onCreate reads the store id from the intent and hands the loaded store to the helper,
 * whose change callbacks rebuild the list. Events from the list pass through handleEvent, which
 * stamps tracking data on action events and swallows item clicks.
 */
package com.pelmeria.android.component.storelocator

import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.storelocator.StoreDetailViewController.Companion.EXTRA_STORE_ID
import com.pelmeria.android.component.storelocator.item.address.StoreDetailAddressItemModel
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.technical.ItemClickEvent
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.list.VerticalListUI
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StoreDetailViewController::class)
class DefaultStoreDetailViewController : ViewControllerBase(), StoreDetailViewController, ComponentAssembly, StoreDetailHelper.Observer {

    private val trackCategory = TrackCategory.StoreDetail

    private val trackContext = TrackContext.Account

    private lateinit var storeDetailHelper: StoreDetailHelper
    private lateinit var ui: VerticalListUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = createUI(factory)
        storeDetailHelper = createStoreDetailHelper(factory)
    }

    /**
     * Relies on assemble having already set storeDetailHelper.
     */
    override fun onCreate() {
        loadStore()
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        setTitle(R.string.store_details)
        return ui.root
    }

    /**
     * app must be non-null here, or the !! throws before the view is tracked.
     */
    override fun onAppear(transition: ViewControllerTransition) {
        super.onAppear(transition)

        // Track
        app!!.tracker.trackAppView(trackCategory, trackContext)
    }

    /**
     * TrackActionEvents get this screen's category and context, then fall through to the super
     * call. ItemClickEvents are consumed with true and never reach super.
     */
    override fun handleEvent(event: Event): Boolean {
        when (event) {
            is TrackActionEvent -> {
                // Add category and context information
                event.trackCategory = trackCategory
                event.trackContext = trackContext
            }
            is ItemClickEvent -> return true
            else ->  return super.handleEvent(event)
        }
        return super.handleEvent(event)
    }

    /**
     * Rebuilds the whole list in a fixed order: image or header, address, directions, then cell
     * groups. A loaded store without an image id gives header, address, directions, cells. A null
     * store gives only the cell models, which are then empty.
     */
    override fun storeDetailChanged(storeDetailHelper: StoreDetailHelper) {
        val items = mutableListOf<ItemModel>()
        storeDetailHelper.imageItemModel?.let { items.add(it) }
        storeDetailHelper.store?.let {
            items.add(StoreDetailAddressItemModel(it))
        }
        storeDetailHelper.directionItemModel?.let { items.add(it) }
        items.addAll(storeDetailHelper.cellItemModels)

        ui.setModels(items)
    }

    /**
     * Creates the ui instance.
     *
     * @param factory The component factory.
     *
     * @return The ui instance. Never null.
     */

    private fun createUI(factory: ComponentFactory): VerticalListUI {
        // This controller receives the list's events in handleEvent.
        return factory.create(VerticalListUI::class.java).apply {
            setEventHandler(this@DefaultStoreDetailViewController)
        }
    }

    private fun createStoreDetailHelper(factory: ComponentFactory): StoreDetailHelper {
        return factory.create(StoreDetailHelper::class.java).apply {
            // Both must be in place before loadStore runs, since the direction item's track event
            // reads the tracking pair.
            observer = this@DefaultStoreDetailViewController
            setTrackingInformation(trackCategory, trackContext)
        }
    }

    /**
     * Loads the store
     */

    private fun loadStore() {
        // A missing extra means no store is set and nothing here triggers a list update.
        val storeId = IntentUtil.getSerializableExtra(intent, EXTRA_STORE_ID) as Ident?
        if (storeId != null) {
            // notifyNow is true, asking the helper to notify on the swap rather than wait for a
            // later update.
            this.storeDetailHelper.setStore(Store.load(storeId), true)
        }
    }
}
