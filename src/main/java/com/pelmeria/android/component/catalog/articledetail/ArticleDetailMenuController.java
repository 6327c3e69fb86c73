/*
 * The article detail screen hands this controller its intent, event handler, and article and
 * detail observables in onCreate, and its toolbar on each appearance, then passes menu calls to
 * it.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Options menu of the article detail screen.
 */
@ProductId
public interface ArticleDetailMenuController {

    void setEventHandler(EventHandler eventHandler);

    void setToolbar(ToolbarUI toolbar);

    /**
     * When this returns false, the detail screen falls back to its own handling.
     */
    boolean onOptionsItemSelected(MenuItem item);

    boolean onPrepareOptionsMenu(Menu menu);

    void setArticle(Article.Observable article);

    void setArticleDetail(ArticleDetail.Observable articleDetail);

    void setIntent(Intent intent);
}
