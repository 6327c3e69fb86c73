/*
 * Drives a screen that edits an existing position and can also add it to the basket. init builds
 * two quantity picker models: one on the edited position for the save action, which is labelled
 * replace, and one on a temporary position for the add action. handleEvent tracks
 * PositionEditedEvent and PositionAddedToBasketEvent and finishes with the event's position, and
 * passes a permitted DeleteEvent to PositionDeleteHandler. As a QuantityObserver, the controller
 * switches the menu between save only and add plus save when the quantity reaches or leaves zero.
 */
package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.App
import com.pelmeria.android.component.common.positionedit.PositionDeleteHandler
import com.pelmeria.android.component.common.positionedit.PositionTrackerUtil
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent
import com.pelmeria.android.component.common.positionedit.optionmenu.AddPositionToBasketMenuItemController
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.technical.DeleteEvent
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel
import com.pelmeria.android.model.shop.quantity.Quantity
import com.pelmeria.android.model.shop.quantity.QuantityObserver
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(productId = PositionAddOrReplaceViewController::class, path = "commerce")
open class PositionAddOrReplaceViewControllerImpl: QuantityPickerControllerWrapper(),
        PositionAddOrReplaceViewController,
        PositionDeleteHandler.Callback,
        QuantityObserver {

    @Inject
    protected lateinit var factory: ComponentFactory

    /**
     * constants
     */
    protected val LOG_DEBUG = App.LOG_DEBUG

    /**
     * Controllers
     */

    protected lateinit var addToBasketMenuItemController: AddPositionToBasketMenuItemController
    /**
     * Both menu controllers are kept as fields so that onQuantityUpdated can rebuild the menu list
     * from them.
     */
    protected lateinit var savePositionMenuItemController: SavePositionMenuItemController

    /**
     * Models
     */

    protected lateinit var positionDeleteHandler: PositionDeleteHandler

    protected lateinit var position: Position

    /**
     * A separate model for the add-to-basket action, built on a temporary position and kept apart
     * from quantityPickerModel, which the save action reads.
     */
    protected lateinit var addQuantityPickerModel: QuantityPickerModel

    /**
     * ViewController interface
     */

    override fun init(position: Position) {
        // position is assigned first because the delete handler and both picker model builders
        // below read it.
        this.position = position
        this.positionDeleteHandler = PositionDeleteHandler(this.position, this)
        // The edited position's own model, which gets an extra true argument that
        // createAddButtonPickerModel does not pass.
        quantityPickerModel = factory.create<PositionQuantityPickerModel>().apply {
            init(this@PositionAddOrReplaceViewControllerImpl.position, true)
        }
        addQuantityPickerModel = createAddButtonPickerModel(this.position)

        userInputModel.valuesFromPosition(position)
        // onQuantityUpdated reads the menu controllers that only createOptionsMenuControllers
        // sets, so quantity updates must not arrive before the menu is built.
        quantity.addObserver(this, false)
    }

    override fun handleEvent(event: Event): Boolean {
        when (event) {
            is DeleteEvent -> {
                // If the model refuses the delete, it is dropped, but the event still counts as
                // handled.
                if (quantityPickerModel.canDelete()) {
                    positionDeleteHandler.onDeleted()
                }
            }
            is PositionEditedEvent -> {
                val position = event.position
                // Tracks with the event's position and then finishes with that same position.
                PositionTrackerUtil.trackEditPositionEvent(
                    position,
                    trackCategory,
                    trackContext
                )
                finish(position)
            }
            is PositionAddedToBasketEvent -> {
                val position = event.position
                PositionTrackerUtil.trackExportToBasketEvent(
                    position,
                    trackCategory,
                    trackContext
                )
                finish(position)
            }
            else -> {
                // Only other event types reach the superclass, because all three cases above
                // return true.
                return super.handleEvent(event)
            }
        }
        return true
    }

    /**
     * PositionDeleteHandler.Callback
     */

    override fun onPositionDeleted(position: Position?) {
        // Ignores the callback argument, then tracks and finishes with the field position, reusing
        // the edit tracking event.
        PositionTrackerUtil.trackEditPositionEvent(
            this@PositionAddOrReplaceViewControllerImpl.position,
            trackCategory,
            trackContext
        )
        finish(this@PositionAddOrReplaceViewControllerImpl.position)
    }

    /**
     * ActionMenuController
     */

    override fun createOptionsMenuControllers(): List<PickerOptionMenuItemController> {
        addToBasketMenuItemController = createAddToBasketMenuItemController()
        savePositionMenuItemController = createSavePositionMenuItemController()
        return listOf(addToBasketMenuItemController, savePositionMenuItemController)
    }

    /**
     * QuantityObserver
     */

    override fun onQuantityUpdated(quantity: Quantity, value: Int) {
        // For example, quantity 0 while both items are shown (size 2) leaves only save. The size
        // check stops repeated zero updates from rebuilding the menu.
        if (value == 0 && menuItemControllers.size != 1) {
            menuItemControllers = listOf(savePositionMenuItemController)
            invalidateOptionsMenu()
        }

        // For example, going from 0 to 3 with only save shown restores both items. Negative values
        // match neither branch and leave the menu as it is.
        if (value > 0 && menuItemControllers.size == 1) {
            menuItemControllers = listOf(addToBasketMenuItemController, savePositionMenuItemController)
            invalidateOptionsMenu()
        }
    }


    /**
     * Reads addQuantityPickerModel, not quantityPickerModel. trackCategory and trackContext are
     * copied here, so later changes do not reach this controller.
     */
    protected fun createAddToBasketMenuItemController(): AddPositionToBasketMenuItemController {
        return factory.create<AddPositionToBasketMenuItemController>().apply {
            init(position,
                userInputModel,
                addQuantityPickerModel,
                this@PositionAddOrReplaceViewControllerImpl)
            trackCategory = this@PositionAddOrReplaceViewControllerImpl.trackCategory
            trackContext = this@PositionAddOrReplaceViewControllerImpl.trackContext
        }
    }

    protected fun createSavePositionMenuItemController(): SavePositionMenuItemController {
        return factory.create<SavePositionMenuItemController>().apply {
            init(position,
                userInputModel,
                quantityPickerModel,
                this@PositionAddOrReplaceViewControllerImpl)
            trackCategory = this@PositionAddOrReplaceViewControllerImpl.trackCategory
            trackContext = this@PositionAddOrReplaceViewControllerImpl.trackContext
            setLabelResId(R.string.replace)
        }
    }

    /**
     * position.position must be non-null, or the !! throws NullPointerException.
     */
    protected fun createAddButtonPickerModel(position: Position): QuantityPickerModel {
        // 101: basket position resource id
        val tempPosition = CoreService.models.createTempModel<Position>(
            101,
            position.position!!)

        return factory.create<PositionQuantityPickerModel>().apply {
            init(tempPosition)
        }
    }

}
