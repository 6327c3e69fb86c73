/*
 * Drives the bottom sheet that shows one selected store on the store locator map. Assigning store
 * passes it to a StoreDetailHelper, whose storeDetailChanged callback fills the name, address and
 * item list and then collapses or hides the sheet. Sheet state changes go on to
 * storeOverlayListener. The factory must call assemble before initialize, and initialize must run
 * before any event or helper callback, since those read its lateinit views, handler and sheet
 * behavior.
 */
package com.pelmeria.android.component.storelocator.storeoverlay

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelmeria.android.component.storelocator.StoreDetailHelper
import com.pelmeria.android.component.storelocator.StoreMapControllerMode
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.resources.address.Address
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.recycler.adapter.RecyclerAdapter
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.StringUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = StoreOverlayController::class)
@ProductId
open  class StoreOverlayController : BottomSheetBehavior.BottomSheetCallback(), ComponentAssembly,
    EventHandler, StoreDetailHelper.Observer {

    @Inject
    private lateinit var context: Context
    private lateinit var eventHandler: EventHandler

    protected lateinit var sheetBehavoir: BottomSheetBehavior<out View>

    /**
     * Both hide() and a sheet the user hid clear the helper by setting this to null.
     */
    var store: Store? = null
        set(value) {
                field = value
                storeDetailHelper.setStore(value?.observable, true)
            }
    var storeOverlayListener: StoreOverlayListener? = null
    open var storeMapMode: StoreMapControllerMode = StoreMapControllerMode.StoreLocator

    private lateinit var storeName    : TextView
    private lateinit var storeAddress : TextView
    private lateinit var recyclerAdapter : RecyclerAdapter
    private lateinit var storeDetailHelper: StoreDetailHelper

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The helper reports back through storeDetailChanged, and its tracking labels match the
        // ones handleEvent stamps on events.
        storeDetailHelper = factory.create(StoreDetailHelper::class.java).also { storeDetailHelper ->

            storeDetailHelper.observer = this
            storeDetailHelper.setTrackingInformation(trackCategory, trackContext)
        }

        recyclerAdapter = RecyclerAdapter(factory).also {
            it.setEventHandler(this)
        }
    }

    fun initialize(view: View, eventHandler: EventHandler) {
        storeName    = view.findViewById(R.id.store_name   )
        storeAddress = view.findViewById(R.id.store_address)

        this.eventHandler = eventHandler

        with (view.findViewById<RecyclerView>(R.id.recyclerview)) {

            layoutManager = LinearLayoutManager(this@StoreOverlayController.context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
        }


        setupBottomSheetBehaviour(view)
    }

    /**
     * Tracked actions get the store detail category and account context, then every event is
     * forwarded to the handler given to initialize and its result is returned.
     */
    override fun handleEvent(event: Event): Boolean {

        if (event is TrackActionEvent) {

            event.setTrackCategory(trackCategory)
            event.trackContext = trackContext
        }

        return eventHandler.handleEvent(event)
    }


    /**
     * Property initializers run at construction, so this is already set when assemble reads it,
     * even though it is declared further down.
     */
    private val trackCategory = TrackCategory.StoreDetail

    private val trackContext = TrackContext.Account

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}


    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // The listener receives the current peek height, which the layout listener in
            // setupBottomSheetBehaviour sets from the peek container.
            BottomSheetBehavior.STATE_COLLAPSED -> storeOverlayListener?.onOverlayCollapsed(sheetBehavoir.peekHeight)

            BottomSheetBehavior.STATE_HIDDEN ->  {

                // Dropping the store here keeps the store and the helper in step with a sheet the
                // user has swiped away.
                this.store = null

                storeOverlayListener?.onOverlayHidden()
            }
        }
    }

    override fun storeDetailChanged(storeDetailHelper: StoreDetailHelper) {

        storeName.text = storeDetailHelper.store?.name
        storeAddress.text = storeDetailHelper.store?.address?.let { formatPostalAddress(it) }

        // The list runs image, then directions, then the helper's cells, and a missing image or
        // direction model is skipped.
        recyclerAdapter.submitModels(mutableListOf<ItemModel>().also {

            storeDetailHelper.imageItemModel?.let { imageItemModel -> it.add(imageItemModel) }
            storeDetailHelper.directionItemModel?.let { directionItemModel -> it.add(directionItemModel) }
            it.addAll(storeDetailHelper.cellItemModels)
        })


        // The sheet shows only while the helper has a store: a store collapses it to peek height
        // and null hides it, and any change comes back through onStateChanged.
        sheetBehavoir.state = if (storeDetailHelper.store != null) {

            BottomSheetBehavior.STATE_COLLAPSED
        }
        else {

            BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Only the store is cleared here; the sheet hides when the helper then reports a null store to
     * storeDetailChanged.
     */
    fun hide() {
        this.store = null
    }

    /**
     * Street parts go on one line and zip plus town on the next, so street1 A, street2 B, zip Z
     * and town T give "A B", a newline, then "Z T".
     */
    protected open fun formatPostalAddress(address: Address): CharSequence {

        val street  = StringUtil.joinNonEmpty(" ", address.street1, address.street2)
        val cityCor = StringUtil.joinNonEmpty(" ", address.zip, address.town)

        return StringUtil.joinNonEmpty("\n", street, cityCor)
    }

    protected open fun setupBottomSheetBehaviour(view: View) {

        sheetBehavoir = BottomSheetBehavior.from(view).also { sheetBehavior ->

            // Peek height follows the measured height of the peek container
            with (view.findViewById<View>(R.id.peek_container)) {

                // The container's height exists only after it is measured, so the peek height is
                // set on the first layout pass. The listener removes itself, so this runs once,
                // and by then sheetBehavoir has been assigned.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        sheetBehavoir.peekHeight = height
                        requestLayout()
                    }
                })
            }

            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            sheetBehavior.setBottomSheetCallback(this)
        }
    }
}
