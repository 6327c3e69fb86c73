/*
 * Follows one article observable at a time through an ObservableSwapper and writes the brand into
 * a single text view. Only StandardArticle carries a brand. Any other article kind, and a null or
 * empty brand, hide the view.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;

/**
 * Shows the brand of a standard article; the view is hidden when there is none.
 */
public class ArticleBrandController implements ArticleObserver {

    /**
     * The swapper holds the current observable and registers this controller as its observer.
     */
    private final ObservableSwapper<Article.Observable, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    private final TextView _textView;

    public ArticleBrandController(Context context, TextView textView) {
        _textView = textView;
    }

    public void setArticle(Article.Observable article) {
        // The reset action only clears the text and leaves visibility as the last update set it.
        _articleSwapper.swapAndNotify(article, () -> _textView.setText(null));
    }

    @Override
    public void onArticleUpdated(Article article) {
        String brand = article instanceof StandardArticle ? ((StandardArticle) article).getBrand() : null;
        _textView.setText(brand);
        _textView.setVisibility(brand == null || brand.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onArticleUnavailable(Ident objectId, int state, int error) {
        // The view is hidden but keeps its old text until a later update sets both again.
        _textView.setVisibility(View.GONE);
    }
}
