/*
 * Handles a catalog article button click by adding the article straight to the basket, or by
 * opening the edit dialog for the existing basket position once the basket already holds enough of
 * it. The threshold is passed to the constructor as a number of quantity steps. The dialog and
 * tracking event use the inherited _trackCategory and _trackContext fields.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.utils.componentfactory.Factory;

public class AddOrEditPositionStrategy extends ArticleButtonClickStrategy {

    /**
     * Number of quantity steps the basket may already hold before a click opens the edit dialog
     * instead of adding more.
     */
    protected int _directAddLimit;

    public AddOrEditPositionStrategy(int directAddLimit) {
        super();
        _directAddLimit = directAddLimit;
    }

    @Override
    public void onClick(Context context, Article article, Position existingPosition) {
        App app = App.getInstance();
        Ident articleId = article.getId();
        int quantityStep = article.getQuantityStep();

        Position basketPosition = app.getBasket().getPosition(articleId);
        int basketQuantity = basketPosition != null ? basketPosition.getQuantity() : 0;

        // Example: with a limit of 3 and a quantity step of 6, a basket quantity of 18 or more
        // opens the dialog, while 12 adds directly. With a limit of 0, any existing basket
        // position opens the dialog.
        if(basketPosition != null && basketQuantity >= _directAddLimit * quantityStep) {
            PositionDialogFactory positionDialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
            positionDialogFactory.showPositionEditDialog(context, basketPosition, _trackCategory, _trackContext, null);
        }
        else {
            // The amount added is the quantity of the given position if one was passed, and one
            // quantity step otherwise.
            int quantity = existingPosition != null ? existingPosition.getQuantity() : quantityStep;
            Position position = ListUtil.addToBasket(article, quantity);

            // On a null result, neither the toast nor the tracking event is produced.
            if(position != null) {
                showAddedToBasketToast(context, position.getQuantity());
                app.getTracker().trackEvent(_trackCategory, _trackContext, TrackAction.ExportToBasket, article.getId(), 1);
            }
        }
    }
}
