package com.pelmeria.android.component.common.positionedit

import android.content.Context

import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.utils.componentfactory.ProductId

/**
 * The factory for the dialogs related to position editing
 *
 */

@ProductId
interface PositionDialogFactory {

    /**
     * Add the given article to the basket, but first allow the user to enter the quantity and a comment
     */
    fun showAddToBasketDialog(context: Context, article: Article, initialQuantity: Int, trackCategory: TrackCategory, trackContext: TrackContext, listener : QuantityPickerListener? = null)

    /**
     * Adds the position to the basket, by opening a dialog for editing a copy of the given position
     */
    fun showCopyToBasketDialog(context: Context, position: Position, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?)

    /**
     * Opens a dialog on a copy of the given position, where the user chooses to add it to the
     * basket or replace it there. Like the other methods, the default implementation ignores the
     * call while another position dialog is open.
     */
    fun showPositionAddOrReplaceDialog(context: Context, position: Position, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?)

    /**
     * Open a dialog for editing a copy of the given position
     */
    fun showPositionEditDialog(context: Context, position: Position, trackCategory: TrackCategory, trackContext: TrackContext, listener: QuantityPickerListener?)
}
