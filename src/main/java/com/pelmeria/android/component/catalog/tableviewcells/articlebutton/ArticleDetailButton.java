/*
 * Drives the large basket button of the article detail screen, showing how many units of the
 * article the basket holds. It combines the base class's article, basket and role observation with
 * an article availability provider created for the detail stock context. Every source of change
 * ends in updateButton. That method derives the enabled state, the plain or quantity style, the
 * drawable and the text colour from the article's lock flag, the basket total and the availability
 * of one quantity step.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * implementation of {@link ArticleButton} for the article detail view which reflects the
 * current state of the basket regarding the article.
 */

public class ArticleDetailButton extends ArticleButtonBase implements OnAvailabilityChangedListener {

    protected ArticleAvailabilityProvider _availabilityProvider;

    public ArticleDetailButton(Context context, ViewGroup parent) {

        super(context, parent);

        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        // Passing this as the listener makes every availability change call onAvailabilityChanged,
        // which redraws the button.
        _availabilityProvider.init(StockLoaderContext.ARTICLE_DETAIL, this);

        // Called last, so the availability provider already exists when any observer callback
        // reaches updateButton.
        registerObservers();
    }

    @Override
    public void setArticle(Article.Observable article) {
        super.setArticle(article);
        // The article is stored first, so if the provider reports availability for the new id,
        // updateButton already finds the article.
        _availabilityProvider.setArticleId(article.getId());
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        updateButton();
    }

    @Override
    protected View createView (Context context, ViewGroup parent) {
        return  LayoutInflater.from(context).inflate(R.layout.article_detail_button, parent, true);
    }

    @Override
    protected void updateButton() {
        Context context = getContext();
        Basket basket = getApp().getBasket();
        Article article = getArticle();

        int sumQuantity;
        int positionQuantity;
        boolean positionReadOnly;
        if (article != null) {
            // This is the basket-wide quantity for the article's id, used only for the badge and
            // the style choice.
            sumQuantity = basket.getTotalQuantity(article.getId());
            positionQuantity = article.getQuantityStep();
            positionReadOnly = article.isLocked(); // a locked article is not editable
        } else {
            sumQuantity = 0;
            positionQuantity = 0;
            positionReadOnly = false;

        }

        // A missing or locked article disables the button. With no article, positionReadOnly stays
        // false and the article check alone disables it.
        boolean enable = (article != null) && !positionReadOnly;
        setEnabled(enable);

        String visibleQuantity = null;

        Drawable buttonDrawable = null;

        int textColor = 0;
        if (article != null) {
            if (positionReadOnly) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.CartButtonBig);
                textColor = ButtonResourceUtil.getLockedTextColor(context);
            } else {
                int buttonStyleId;
                // Example: a basket total of 3 selects QuantityCartButtonBig and shows "3"; a
                // total of 0 selects CartButtonBig and leaves the text empty.
                if (sumQuantity > 0) {
                    buttonStyleId = R.style.QuantityCartButtonBig;
                    visibleQuantity = String.valueOf(sumQuantity);
                } else {
                    buttonStyleId = R.style.CartButtonBig;
                }

                // Availability is requested for one quantity step of the article, not for the
                // basket total.
                final Availability availability = _availabilityProvider.getAvailability(positionQuantity);
                AvailabilityVisualizationStrategy strategy = getVisualizationStrategy();
                buttonDrawable = strategy.getButtonDrawable(availability, buttonStyleId);
                textColor = strategy.getTextColor(availability);
            }

        }
        // Without an article the drawable and text are null and the colour is 0 (transparent),
        // which clears whatever was shown for a previous article.
        _iconView.setImageDrawable(buttonDrawable);

        _quantityView.setText(visibleQuantity);
        _quantityView.setTextColor(textColor);
    }

}
