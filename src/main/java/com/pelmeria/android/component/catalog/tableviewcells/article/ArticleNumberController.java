/*
 * Keeps a text view in step with the number of whichever article observable was set last,
 * switching subscriptions through an ObservableSwapper. The reset action and the unavailable
 * callback both clear the text, so an unavailable article leaves an empty line and not its old
 * number.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

/**
 * Shows the article number.
 */
public class ArticleNumberController implements ArticleObserver {

    private final ObservableSwapper<Article.Observable, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    private final TextView _textView;

    public ArticleNumberController(TextView textView) {
        _textView = textView;
    }

    public void setArticle(Article.Observable article) {
        // InvalidPositionCell passes null here for positions without an article, and the reset
        // action clears the line.
        _articleSwapper.swapAndNotify(article, () -> _textView.setText(null));
    }

    @Override
    public void onArticleUpdated(Article article) {
        _textView.setText(article.getNumber());
    }

    @Override
    public void onArticleUnavailable(Ident objectId, int state, int error) {
        _textView.setText(null);
    }
}
