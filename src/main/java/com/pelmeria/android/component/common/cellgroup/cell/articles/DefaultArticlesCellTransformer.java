/*
 * Expands an articles page cell into a flat list of recycler item models. The list is an optional
 * header row for the title, then one ArticleIdItemModel per article id in the cell's order. Each
 * article model carries an OpenArticleEvent for the same id with the tracking context attached.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.text.TextUtils;

import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.page.ArticlesCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = ArticlesCellTransformer.class)
public class DefaultArticlesCellTransformer implements ArticlesCellTransformer {

    // ArticlesCellTransformer

    @Override
    public List<ItemModel> transform(Cell cell, TrackCategory trackCategory, TrackContext trackContext) {
        final List<ItemModel> result = new ArrayList<>();
        // Any cell that is not an ArticlesCell makes this cast throw ClassCastException.
        final ArticlesCell articlesCell = (ArticlesCell) cell;

        final String title = articlesCell.getTitle();
        // A null or empty title gives no header. Three ids without a title give three models; with
        // a title they give four.
        if (!TextUtils.isEmpty(title)) {
            result.add(new ArticlesCellHeaderItemModel(title, R.drawable.ic_arrow_down));
        }

        final Ident[] articleIds = articlesCell.getArticleIds();
        for (Ident articleId : articleIds) {
            final ArticleIdItemModel articleIdItemModel = new ArticleIdItemModel(articleId, trackCategory, trackContext);
            final OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleId);
            // Only the tracking context goes on the event; the category travels with the item
            // model.
            openArticleEvent.setTrackContext(trackContext);
            articleIdItemModel.addEvent(openArticleEvent);
            result.add(articleIdItemModel);
        }

        return result;
    }
}
