/*
 * Copies the given position into the basket. When an article is also supplied, it shows the
 * added-to-basket toast and tracks the export under that article's id.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;

public class CopyPositionToBasketStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {

        App app = App.getInstance();

        // The copy is done even when article is null, because the article is only needed for the
        // toast and the tracking event.
        ListUtil.copyToBasket(position);

        if(article != null) {
            Ident articleId = article.getId();
            // 0 is passed as the toast quantity because the copied amount is not read here.
            showAddedToBasketToast(context, 0 /*quantity*/);
            app.getTracker().trackEvent(_trackCategory, _trackContext, TrackAction.ExportToBasket, articleId, 1);
        }
    }
}
