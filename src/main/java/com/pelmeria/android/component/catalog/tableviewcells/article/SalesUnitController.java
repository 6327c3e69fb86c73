/*
 * Follows one article at a time through an ObservableSwapper and writes its sales unit name,
 * wrapped in the sales_unit_format string, into a text view. This controller never changes
 * visibility, so a missing unit or an unavailable article only leaves the text empty.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.ifxshop.R;

/**
 * Shows the sales unit, e.g. "Sales unit: piece".
 */
public class SalesUnitController implements ArticleObserver {

    private final ObservableSwapper<Article.Observable, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    private final Context _context;
    private final TextView _textView;

    public SalesUnitController(Context context, TextView textView) {
        _context = context;
        _textView = textView;
    }

    public void setArticle(Article.Observable article) {
        _articleSwapper.swapAndNotify(article, () -> _textView.setText(null));
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Both the unit and its name must be non-null. If either is missing the text becomes null,
        // so the format is never filled with a null argument.
        boolean hasUnit = article.getSalesUnit() != null && article.getSalesUnit().getName() != null;
        _textView.setText(hasUnit ? _context.getString(R.string.sales_unit_format, article.getSalesUnit().getName()) : null);
    }

    @Override
    public void onArticleUnavailable(Ident objectId, int state, int error) {
        _textView.setText(null);
    }
}
