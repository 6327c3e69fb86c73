/*
 * Handles an article button click by opening a quantity dialog rather than adding directly. If at
 * least one more quantity step can be ordered, it shows the edit dialog for the basket position or
 * the add-to-basket dialog. Otherwise it shows the dialog saying the per-order maximum is reached.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

public class AddToBasketDialogStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {
        int availableQuantity = ListUtil.availableQuantityBeforeMaxPerOrderReached(article);

        // Example: with a step of 6, an available quantity of 5 already falls to the max-per-order
        // dialog.
        if( availableQuantity >= article.getQuantityStep() ) {
            PositionDialogFactory positionDialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
            App app = App.getInstance();
            // The existing basket position is looked up only when the add strategy keeps a single
            // position per reference. With multiple positions per reference, every click opens the
            // add dialog.
            Position basketPosition = !app.getAddQuantityStrategy().hasMultiplePositionsPerReference()
                    ? app.getBasket().getPosition(article.getId())
                    : null;

            if( basketPosition != null ) {
                positionDialogFactory.showPositionEditDialog(context, basketPosition, _trackCategory, _trackContext, null);
            }
            else {
                // When no position was given, -1 is passed as the selected quantity instead of a
                // quantity taken from a position.
                int selectedQuantity = position != null ? position.getQuantity() : -1;
                positionDialogFactory.showAddToBasketDialog(context, article, selectedQuantity, _trackCategory, _trackContext, null);
            }

        }
        else {
            showMaxPerOrderReachedDialog(context);
        }
    }
}
