package com.pelmeria.android.component.catalog.articledetail.item.article;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * The article shown by the detail item, and what its basket button tracks under.
 */
public class ArticleDetailModel {

    public final Article article;
    public final TrackCategory trackCategory;
    public final TrackContext trackContext;

    public ArticleDetailModel(Article article, TrackCategory trackCategory, TrackContext trackContext) {
        this.article = article;
        this.trackCategory = trackCategory;
        this.trackContext = trackContext;
    }
}
