/*
 * Drives a screen that edits an existing position and saves it. init builds a position-based
 * quantity picker model and a PositionDeleteHandler, with this controller as the handler's
 * Callback, and fills the user input. create adds an event handler for analytics actions.
 * handleEvent finishes on PositionEditedEvent and forwards TrackActionEvent to that handler. On
 * DeleteEvent it tracks a removal and then asks the delete handler to delete. Anything not handled
 * here goes to the superclass. create must run before a DeleteEvent or TrackActionEvent arrives,
 * because trackEventHandler is only assigned there.
 */
package com.pelmeria.android.component.common.positionedit.controller

import android.content.Context
import android.view.View
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.component.common.positionedit.PositionDeleteHandler
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.handler.DefaultEventHandler
import com.pelmeria.android.event.technical.DeleteEvent
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.service.analytics.TrackAction
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(productId = PositionEditViewController::class, path = "commerce")
open class PositionEditViewControllerImpl: QuantityPickerControllerWrapper(),
        PositionEditViewController,
        PositionDeleteHandler.Callback {

    @Inject
    protected lateinit var factory: ComponentFactory

    /**
     * constants
     */
    protected val LOG_DEBUG = false

    /**
     * Controllers & Handlers
     */

    protected lateinit var trackEventHandler: DefaultEventHandler

    /**
     * Models
     */

    protected lateinit var positionDeleteHandler: PositionDeleteHandler

    protected lateinit var position: Position

    /**
     * ViewController interface
     */

    override fun init(position: Position) {
        this.position = position

        quantityPickerModel = createQuantityPickerModel()

        // createQuantityPickerModel here always returns a PositionQuantityPickerModel, so this
        // check only matters for a subclass that overrides it.
        if(quantityPickerModel is PositionQuantityPickerModel) {
            // This is an identity comparison with the app's basket: for a position from any other
            // list, includeBasketQuantity is switched off.
            if(this.position.positionList !== App.instance.basket) {
                (quantityPickerModel as PositionQuantityPickerModel).includeBasketQuantity = false
            }
        }

        this.positionDeleteHandler = PositionDeleteHandler(this.position, this)
        userInputModel.valuesFromPosition(position)
    }


    override fun create(app: App, activity: ActivityBase, context: Context): View {
        val view = super.create(app, activity, context)
        // Needs the activity that create receives, so it cannot be built in init.
        trackEventHandler = DefaultEventHandler(activity, navigationController, null)
        return view
    }


    override fun handleEvent(event: Event): Boolean {
        var handled = true
        when (event) {
            is DeleteEvent -> {
                // A removal is tracked only for a StandardArticlePosition, and it happens before
                // the canDelete check, so a delete the model refuses is still tracked.
                val articlePosition = position as? StandardArticlePosition
                articlePosition?.let {
                    val trackEvent = TrackActionEvent(trackCategory,
                        trackContext,
                        TrackAction.PositionRemove,
                        articlePosition.articleId,
                        articlePosition.quantity)
                    trackEventHandler.handleEvent(trackEvent)
                }
                if (quantityPickerModel.canDelete()) {
                    positionDeleteHandler.onDeleted()
                }
            }

            is PositionEditedEvent -> {
                finish(event.position)
            }

            is TrackActionEvent -> {
                // The handler's result decides whether the event still goes on to super.
                handled = trackEventHandler.handleEvent(event)
            }

            else -> {
                handled = false
            }
        }

        // Unhandled events, including TrackActionEvents the handler declined, fall through to
        // super.
        if(!handled) {
            return super.handleEvent(event)
        }
        return handled
    }



    /**
     * PositionDeleteHandler.Callback
     */

    override fun onPositionDeleted(position: Position?) {
        // This finishes with the callback's position, unlike the add-or-replace controller; a null
        // one falls back to the edited position.
        finish(position ?: this.position)
    }

    /**
     * ActionMenuController
     */

    override fun createOptionsMenuControllers(): List<PickerOptionMenuItemController> {
        // trackCategory and trackContext are copied at creation, so later changes do not reach
        // this action.
        val savePositionMenuItemController = factory.create<SavePositionMenuItemController>().apply {
            init(position,
                    userInputModel,
                    quantityPickerModel,
                    this@PositionEditViewControllerImpl)
            trackCategory = this@PositionEditViewControllerImpl.trackCategory
            trackContext = this@PositionEditViewControllerImpl.trackContext
        }

        return listOf(savePositionMenuItemController)
    }

    protected fun createQuantityPickerModel(): QuantityPickerModel {
        // The model is always position-based, and init gets no extra flag, unlike the
        // add-or-replace controller's main model.
        return factory.create<PositionQuantityPickerModel>().apply {
            init(position)
        }
    }
}
