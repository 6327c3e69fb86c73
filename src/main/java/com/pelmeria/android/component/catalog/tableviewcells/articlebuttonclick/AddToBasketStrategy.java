/*
 * Adds an article to the basket in one click, using the quantity of the given position or else one
 * quantity step. It then shows a toast with the quantity of the resulting position and tracks the
 * export.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;

public class AddToBasketStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {

        App app = App.getInstance();
        int quantityStep = article.getQuantityStep();

        int quantity = position != null ? position.getQuantity() : quantityStep;
        // Unlike the add-or-edit strategy, there is no check against the quantity already in the
        // basket here.
        Position resultPos = ListUtil.addToBasket(article, quantity);

        // A null result skips both the toast and the tracking event.
        if(resultPos != null) {
            showAddedToBasketToast(context, resultPos.getQuantity());
            app.getTracker().trackEvent(_trackCategory, _trackContext, TrackAction.ExportToBasket, article.getId(), 1);
        }
    }
}
