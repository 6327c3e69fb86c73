/*
 * Follows one article observable at a time through an ObservableSwapper and writes the article
 * name into a text view. When the article becomes unavailable, it shows the string at
 * _unavailableStringId instead. Callers may replace that id, and the id is read only when the
 * unavailable callback fires.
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
 * Shows the article name, or a notice when the article is no longer available.
 */
public class ArticleNameController implements ArticleObserver {

    private final ObservableSwapper<Article.Observable, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    private final Context _context;
    /**
     * This is the default notice, which ListPositionCell replaces with the invalid-position
     * string.
     */
    private int _unavailableStringId = R.string.article_no_longer_available;
    private final TextView _textView;

    public ArticleNameController(Context context, TextView textView) {
        _context = context;
        _textView = textView;
    }

    public void setArticle(Article.Observable article) {
        _articleSwapper.swapAndNotify(article, () -> _textView.setText(null));
    }

    public void setArticleUnavailableStringId(int stringId) {
        _unavailableStringId = stringId;
    }

    @Override
    public void onArticleUpdated(Article article) {
        _textView.setText(article.getName());
    }

    @Override
    public void onArticleUnavailable(Ident objectId, int state, int error) {
        // The string is resolved when the callback runs, so changing the id takes effect only at
        // the next unavailable notice.
        _textView.setText(_context.getString(_unavailableStringId));
    }
}
