/*
 * Declares the contract for a dialog that exports or shares an article: callers pass in the
 * article, its detail, an event handler, tracking category and context, an intent and a flag that
 * hides the share option, then call show.
 */
package com.pelmeria.android.component.catalog.export;

import android.content.Intent;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleExportDialog {

  void setHideShareOption(boolean doHide);
  void setArticle(Article article);
  void setArticleDetail(ArticleDetail articleDetail);
  void setEventHandler(EventHandler eventHandler);
  void setTrackCategory(TrackCategory category);
  void setTrackContext(TrackContext context);
  void setIntent(Intent intent);

  void show();
}
