/*
 * Handles an article button click by opening the position edit dialog when the article can be
 * ordered, and otherwise showing a plain alert.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.pelmeria.android.component.common.positionedit.PositionDialogFactory
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

/**
 * Opens the position edit dialog
 */
class EditPositionStrategy : ArticleButtonClickStrategy() {
    override fun onClick(context: Context, article: Article, position: Position) {
        // The limit counts only when isAvailable is exactly true; null or false gives 0, so an
        // unavailable article with maximumPerOrder 5 still takes the alert branch.
        if ((if (article.isAvailable == true) article.maximumPerOrder else 0) > 0) {
            // A new dialog factory is created for each click, using the click's context.
            val dialog = Factory.instance.create(PositionDialogFactory::class.java, context)

            //see positiondialog for complete implementation
            dialog.showPositionEditDialog(context, position, _trackCategory, _trackContext, null)
        } else {

            //max per order reached
            val dialog = AlertDialog.Builder(context)
            dialog.setMessage(R.string.max_per_order_reached)
            dialog.show()
        }
    }
}
