/*
 * Opens modal dialogs for adding an article to the basket, or for copying, adding-or-replacing or
 * editing a position. Each public method gets a specific view controller from the injected
 * component factory. It then initializes that controller, gives it tracking info and the optional
 * listener, and passes it to showAsDialog. showAsDialog wraps the controller in a new position
 * edit navigation controller inside a themed dialog.
 */
package com.pelmeria.android.component.common.positionedit

import android.app.Dialog
import android.content.Context

import com.pelmeria.android.common.dialog.ViewControllerDialog
import com.pelmeria.android.common.navigation.NavigationController
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.common.positionedit.controller.ArticleAddViewController
import com.pelmeria.android.component.common.positionedit.controller.PositionAddOrReplaceViewController
import com.pelmeria.android.component.common.positionedit.controller.PositionAddViewController
import com.pelmeria.android.component.common.positionedit.controller.PositionEditViewController
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.util.ContextUtil
import com.pelmeria.android.util.ThemeUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Default implementation to show dialogs for editing positions and adding articles
 */

@Product(path = "commerce", productId = PositionDialogFactory::class)
open class DefaultPositionDialogFactory : PositionDialogFactory {
    @Inject protected lateinit var factory: ComponentFactory

    /**
     * The article controller raises the quantity to at least the article's quantity step: for
     * example, an initialQuantity of 0 with a step of 5 starts at 5.
     */
    override fun showAddToBasketDialog(context: Context, article: Article, initialQuantity: Int, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?) {
        val posModel = factory.create(ArticleAddViewController::class.java)
        posModel.init(article, initialQuantity)
        posModel.setTrackInfo(trackCategory, trackContext)
        posModel.quantityPickerListener = listener

        showAsDialog(context, posModel)
    }

    override fun showCopyToBasketDialog(context: Context, position: Position, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?) {
        // The controller is initialized with the result of copyForEditing, not with the passed
        // position itself.
        var posCopy = position.copyForEditing()
        val posModel = factory.create(PositionAddViewController::class.java)
        posModel.init(posCopy)
        posModel.setTrackInfo(trackCategory, trackContext)
        posModel.quantityPickerListener = listener

        showAsDialog(context, posModel)
    }

    override fun showPositionAddOrReplaceDialog(context: Context, position: Position, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?) {
        var posCopy = position.copyForEditing()
        val posModel = factory.create(PositionAddOrReplaceViewController::class.java)
        posModel.init(posCopy)
        posModel.setTrackInfo(trackCategory, trackContext)
        posModel.quantityPickerListener = listener

        showAsDialog(context, posModel)
    }

    override fun showPositionEditDialog(context: Context, position: Position, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?) {
        var posCopy = position.copyForEditing()
        val posModel = factory.create(PositionEditViewController::class.java)
        posModel.init(posCopy)
        posModel.setTrackInfo(trackCategory, trackContext)
        posModel.quantityPickerListener = listener

        showAsDialog(context, posModel)
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and subclass of this
         * factory; a non-null value means a dialog is showing and blocks new ones.
         */
        protected var currentDialog: Dialog? = null
    }

    /**
     * Show the given view controller in a dialog hosting a position edit navigation controller,
     * which is created dynamically and gets the given view controller added
     */
    protected fun showAsDialog(context: Context, viewController: ViewController) {

        // only show dialog, if another dialog is not already shown.
        if (currentDialog != null) {
            // The request is dropped, and the view controller built by the caller is never shown.
            return
        }

        // Resolved before currentDialog is set, so if this throws, no lock is left behind.
        val activityBaseOrThrow = ContextUtil.getActivityBaseOrThrow(context)


        var navigationController = factory.create(PositionEditNavigationController::class.java, activityBaseOrThrow) as NavigationController

        val dialogTheme = ThemeUtil.resolveAttributeResourceId(activityBaseOrThrow, R.attr.positionEditDialogTheme)

        // The navigation controller, not the given view controller, becomes the dialog's content.
        val dialog = ViewControllerDialog(activityBaseOrThrow, null, navigationController as ViewController, dialogTheme)
        // Set before show, so that any call made while the dialog is up returns early.
        currentDialog = dialog
        // Within this class, dismissal is the only place the slot is freed, so a dialog that is
        // never dismissed blocks every later request.
        dialog.setOnDismissListener {
            currentDialog = null
        }
        dialog.show()

        // Added after show, so the given controller is pushed onto the navigation controller
        // already hosted by the visible dialog.
        navigationController.addViewController(viewController)
    }
}
