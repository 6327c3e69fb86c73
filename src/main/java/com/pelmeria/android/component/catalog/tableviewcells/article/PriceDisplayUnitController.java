/*
 * As a factory product it has no constructor arguments, so setTextView must be called before
 * setArticle, because every path ends in show, which writes to _textView. Updates show the name of
 * a StandardArticle's price display unit, and every other case goes through show(null), which
 * hides the view.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the unit a standard article's price refers to; the view is hidden when there is none.
 */
@Product(path = "commerce", productId = PriceDisplayUnitController.class)
public class PriceDisplayUnitController implements ArticleObserver {

    private final ObservableSwapper<Article.Observable, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    /**
     * This is null until setTextView and is not final because it is supplied through a setter.
     */
    private TextView _textView;

    public void setTextView(TextView textView) {
        _textView = textView;
    }

    public void setArticle(Article.Observable article) {
        // Unlike most controllers here, the reset action also hides the view, because show sets
        // text and visibility together.
        _articleSwapper.swapAndNotify(article, () -> show(null));
    }

    @Override
    public void onArticleUpdated(Article article) {
        Unit unit = article instanceof StandardArticle ? ((StandardArticle) article).getPriceDisplayUnit() : null;
        show(unit != null ? unit.getName() : null);
    }

    @Override
    public void onArticleUnavailable(Ident objectId, int state, int error) {
        show(null);
    }

    private void show(String text) {
        _textView.setText(text);
        // A null or empty text hides the view. For example, a unit named "" gives GONE, and one
        // named "kg" gives VISIBLE.
        _textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
