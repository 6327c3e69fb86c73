/*
 * Keeps a TextView showing a quantity followed by the base unit of an observed article. setArticle
 * swaps the observed article and clears the text. Article updates and calls to setQuantity rebuild
 * the text from the latest quantity and article.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleQuantityBaseUnitController implements ArticleObserver {
    private TextView _unitView;
    private Article.Observable _articleObservable;
    private int _quantity;
    private Article _article;

    public ArticleQuantityBaseUnitController(Context context, TextView unitView) {
        ValidationUtil.validateNotNull(unitView, "unitView");

        this._unitView = unitView;
    }

    public void setArticle(Article.Observable article) {
        // Detaching first stops updates from the old article from overwriting the text meant for
        // the new one.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        this._article = null;
        reset();

        this._articleObservable = article;

        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    public void setQuantity(int quantity) {
        this._quantity = quantity;
        updateView();
    }

    @Override
    public void onArticleUnavailable(Ident ident, int state, int error) {
        // Clears the text but keeps any stored article.
        reset();
    }

    @Override
    public void onArticleUpdated(Article article) {
        this._article = article;
        updateView();
    }

    private void reset() {
        setUnit(null);
    }

    private void setUnit(String unit) {
        _unitView.setText(unit);
    }

    /**
     * With an article, a quantity of 3 and a base unit of "kg" are joined with a space into "3
     * kg". Before any article update arrives, only "3" is shown.
     */
    private void updateView() {
        String unit;

        if (_article != null) {
            unit = StringUtil.joinNonEmpty(" ", String.valueOf(_quantity), _article.getBaseUnit());
        } else {
            unit = String.valueOf(_quantity);
        }

        setUnit(unit);
    }
}
