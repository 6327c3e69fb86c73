/*
 * Drives a screen that only adds a position to the basket. init picks a quantity picker model by
 * the position's type and fills the user input from the position. The menu then offers a single
 * add-to-basket action built on that model. On PositionAddedToBasketEvent, handleEvent tracks the
 * export and finishes with the event's position.
 */
package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.component.common.positionedit.PositionTrackerUtil
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent
import com.pelmeria.android.component.common.positionedit.optionmenu.AddPositionToBasketMenuItemController
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController
import com.pelmeria.android.event.Event
import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel
import com.pelmeria.android.model.component.quantity_picker.BasicQuantityPickerModel
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel
import com.pelmeria.android.model.user.position.ArticlePosition
import com.pelmeria.android.model.user.position.ConfigArticlePosition
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(productId = PositionAddViewController::class, path = "commerce")
open class PositionAddViewControllerImpl: QuantityPickerControllerWrapper(),
        PositionAddViewController {

    @Inject
    protected lateinit var factory: ComponentFactory

    /**
     * constants
     */
    protected val LOG_DEBUG = false

    /**
     * Models
     */

    protected lateinit var position: Position

    /**
     * ViewController interface
     */

    override fun init(position: Position) {
        this.position = position
        quantityPickerModel = createQuantityPickerModel(this.position)
        userInputModel.valuesFromPosition(position)
    }

    override fun handleEvent(event: Event): Boolean {
        when (event) {
            is PositionAddedToBasketEvent -> {
                val position = event.position
                PositionTrackerUtil.trackExportToBasketEvent(position, trackCategory, trackContext)
                finish(position)
            }
        }
        // Every event, including a PositionAddedToBasketEvent that was already tracked and
        // finished above, is still passed to super, and super's result is returned.
        return super.handleEvent(event)
    }

    /**
     * ActionMenuController
     */

    override fun createOptionsMenuControllers(): List<PickerOptionMenuItemController> {
        // trackCategory and trackContext are copied when the menu is built, so later changes do
        // not reach this action.
        val addToBasketMenuItemController = factory.create<AddPositionToBasketMenuItemController>().apply {
            init(position,
                userInputModel,
                quantityPickerModel,
                this@PositionAddViewControllerImpl)
            trackCategory = this@PositionAddViewControllerImpl.trackCategory
            trackContext = this@PositionAddViewControllerImpl.trackContext
        }

        return listOf(addToBasketMenuItemController)
    }

    protected fun createQuantityPickerModel(position: Position): QuantityPickerModel {
        var quantityPickerModel: QuantityPickerModel
        // Branch order matters: ConfigArticlePosition is tested before ArticlePosition, so a
        // position matching both gets the position-based model with deletion turned off.
        when (position) {
            is ConfigArticlePosition -> {
                quantityPickerModel = factory.create<PositionQuantityPickerModel>().apply {
                    init(position)
                    setCanDelete(false)
                }
            }
            is ArticlePosition -> {
                quantityPickerModel = factory.create<ArticleQuantityPickerModel>().apply {
                    // Requires articleObservable.unsafeModel to be non-null, or the !! throws
                    // NullPointerException.
                    init(position.articleObservable.unsafeModel!!)
                }
            }
            else -> {
                // Any other position type gets a basic model with fixed arguments that do not
                // depend on the position.
                quantityPickerModel = factory.create<BasicQuantityPickerModel>().apply {
                    init(1, false, false)
                }
            }
        }
        return quantityPickerModel
    }
}
