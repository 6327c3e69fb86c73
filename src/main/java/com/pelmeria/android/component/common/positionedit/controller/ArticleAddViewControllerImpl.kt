package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.component.common.positionedit.PositionTrackerUtil
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent
import com.pelmeria.android.component.common.positionedit.optionmenu.AddArticleToBasketMenuItemController
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController
import com.pelmeria.android.event.Event
import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Coordinate the available ui components (picker, menu, comment editor) and the result, when the modality ends
 * In fact this is a variant of the position editor, but since the "position" does not exist yet, we fake it.
 */
@Product(path = "commerce", productId = ArticleAddViewController::class)
open class ArticleAddViewControllerImpl : QuantityPickerControllerWrapper(), ArticleAddViewController {
    protected val LOG_DEBUG = false

    @Inject private lateinit var factory: ComponentFactory

    /**
     * the article, that can be added to the basket
     */
    protected lateinit var article: Article

    /**
     * Init the quantity and the picker model for the given article
     */
    override fun init(article: Article, initialQuantity: Int) {
        setupFieldsAndControllers(article, initialQuantity)
    }

    /**
     * When the position has been added to the basket, then track that event and close
     */
    override fun handleEvent(event: Event): Boolean {

        when (event) {
            is PositionAddedToBasketEvent -> {
                var position = event.position

                // Each add event is tracked once, and then the dialog finishes with the added
                // position as its result.
                PositionTrackerUtil.trackExportToBasketEvent(position, trackCategory, trackContext)
                finish(position)
            }
        }

        // The event still goes to the super handler after finish(), and that handler's result is
        // returned.
        return super.handleEvent(event)
    }

    /**
     * add an option menu item dedicated for adding the position to the basket
     */
    override fun createOptionsMenuControllers(): List<PickerOptionMenuItemController> {
        val menuItem = factory.create(AddArticleToBasketMenuItemController::class.java)
        menuItem.init(article, userInputModel, quantityPickerModel, this)
        // Track info is copied when the menu is created, so later setTrackInfo calls do not reach
        // this item.
        menuItem.trackCategory = trackCategory
        menuItem.trackContext = trackContext

        return listOf(menuItem)
    }

    /**
     * Init the picker model for the so far not existing position.
     */
    protected fun setupFieldsAndControllers(article: Article, initialQuantity: Int) {
        // Must run before createOptionsMenuControllers(), which reads this lateinit property.
        this.article = article
        // Raises the quantity to at least one step but does not round it. With step 5, 0 becomes 5
        // and 12 stays 12.
        quantity.value = Math.max(initialQuantity, article.quantityStep)


        var posPicker = factory.create(ArticleQuantityPickerModel::class.java)
        posPicker.init(article)
        // The picker is built from the article because there is no position yet.
        quantityPickerModel = posPicker
    }
}
