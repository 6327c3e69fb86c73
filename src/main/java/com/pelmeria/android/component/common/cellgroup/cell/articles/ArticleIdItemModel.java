/*
 * Carries one article id together with the analytics category and context to use for it, and tags
 * itself for the ArticleItem product.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.EventsItemModel;

public class ArticleIdItemModel extends EventsItemModel {

    // Members

    public final Ident articleId;
    public final TrackContext trackContext;
    public final TrackCategory trackCategory;

    // Construction

    public ArticleIdItemModel(Ident articleId, TrackCategory trackCategory, TrackContext trackContext) {
        this.articleId = articleId;
        this.trackContext = trackContext;
        this.trackCategory = trackCategory;
        // The product id makes the recycler build an ArticleItem component to render this model.
        setProductId(ArticleItem.class);
    }
}
