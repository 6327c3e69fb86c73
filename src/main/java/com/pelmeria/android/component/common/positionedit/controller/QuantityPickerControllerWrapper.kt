/*
 * Abstract view controller that hosts a QuantityPickerController and uses its view as its own
 * content. createView builds that controller from the injected userInputModel and from
 * quantityPickerModel, which a subclass must set before the view is created. The picker sends its
 * events back to this wrapper. Subclasses supply menu item controllers, which receive every
 * options-menu callback and the tracking info. finish sends a CloseEvent and then hands the saved
 * position to the listener.
 */
package com.pelmeria.android.component.common.positionedit.controller

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.common.picker.QuantityPickerController
import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel
import com.pelmeria.android.component.common.positionedit.QuantityPickerListener
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel
import com.pelmeria.android.model.shop.quantity.Quantity
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * A container that wraps the quantity picker controller.
 */
abstract class QuantityPickerControllerWrapper : ViewControllerBase(), QuantityPickerContainerController {

    // inject

    @Inject
    protected lateinit var userInputModel: PositionEditUserInputModel

    /**
     * Component factory used in createView to build a new QuantityPickerController each time the
     * view is built.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    override var quantityPickerListener: QuantityPickerListener? = null

    // ui

    protected lateinit var quantityPickerController: QuantityPickerController

    /**
     * Starts empty and is replaced in onCreateView, so menu forwarding and setTrackInfo reach no
     * item controllers before the view is created.
     */
    protected var menuItemControllers: List<PickerOptionMenuItemController> = ArrayList()

    // data

    protected lateinit var quantityPickerModel: QuantityPickerModel

    // analytics

    protected lateinit var trackCategory: TrackCategory
    protected lateinit var trackContext: TrackContext

    // abstract

    protected abstract fun createOptionsMenuControllers(): List<PickerOptionMenuItemController>

    // lifecycle functions

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Builds a fresh picker controller and view for the new configuration before the base
        // class handles the change, which replaces the previous quantityPickerController.
        setContentView(createView())
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        menuItemControllers = createOptionsMenuControllers()
        return createView()
    }

    /**
     * Every item controller sees every selected item; false is returned regardless, so the
     * selection is never reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        for (menuItemController in menuItemControllers) {
            menuItemController.onOptionsItemSelected(item)
        }
        return false
    }

    /**
     * Each controller may adjust the menu; returning true keeps the menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        for (menuItemController in menuItemControllers) {
            menuItemController.onPrepareOptionsMenu(menu)
        }
        return true
    }

    // creation

    open fun createView(): View {
        quantityPickerController = factory.create(QuantityPickerController::class.java, context!!)
        quantityPickerController.setUserInputModel(userInputModel)
        quantityPickerController.setModel(quantityPickerModel)
        quantityPickerController.setEventHandler(this)
        return quantityPickerController.view
    }

    // misc

    override fun setTrackInfo(category: TrackCategory, context: TrackContext) {
        // Stored so the same values can be pushed to the menu items below; item controllers
        // created later do not get them from this call.
        this.trackCategory = category
        this.trackContext = context
        // set track info for all menu items
        for (menuItemController in menuItemControllers) {
            menuItemController.trackCategory = this.trackCategory
            menuItemController.trackContext = this.trackContext
        }
    }

    /**
     * Read from userInputModel on every access, so it always reflects the latest user input.
     */
    protected val quantity: Quantity
        get() = userInputModel.quantity

    /**
     * Call this when a quantity picker item is selected and ready to finish this picker.
     */
    protected fun finish(position: Position) {
        // The close event is dispatched first, and the listener, if one is set, is then told about
        // the saved position.
        this.handleEvent(CloseEvent())
        quantityPickerListener?.onPositionSaved(position)
    }
}
