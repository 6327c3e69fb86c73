/*
 * Draws the regular catalog button for an article, reflecting how many units of it the basket
 * holds. An article availability provider in the default stock context is pointed at each article
 * set on the button. Its changes, like basket, article and role changes, all end in updateButton.
 * The button uses the base layout and the regular CartButton and QuantityCartButton styles,
 * coloured by the availability of one quantity step.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
 * default implementation of {@link ArticleButton} which reflects the current state of the basket
 * regarding the article
 */
public class DefaultArticleButton extends ArticleButtonBase implements OnAvailabilityChangedListener {

    protected ArticleAvailabilityProvider _availabilityProvider;

    public DefaultArticleButton(Context context, ViewGroup parent) {
        super(context, parent);

        // The provider is created before registerObservers, so it exists when observer callbacks
        // reach updateButton.
        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);

        registerObservers();
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        updateButton();
    }

    @Override
    public void setArticle(Article.Observable article) {
        super.setArticle(article);
        // The article is stored before the provider is retargeted, so an availability callback
        // already sees it.
        _availabilityProvider.setArticleId(article.getId());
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
            positionReadOnly = article.isLocked();
            sumQuantity = basket.getTotalQuantity(article.getId());
            positionQuantity = article.getQuantityStep();
        } else {
            sumQuantity = 0;
            positionQuantity = 0;
            // Without an article the button counts as read-only, which alone disables it in
            // setEnabled below.
            positionReadOnly = true;

        }
        // The button is enabled exactly when an available, unlocked article is present.
        setEnabled(!positionReadOnly);

        String visibleQuantity = null;

        Drawable buttonDrawable = null;

        int textColor = 0;
        if (article != null) {
            // A locked article shows the locked CartButton drawable and colour but no quantity,
            // even when the basket holds some.
            if (positionReadOnly) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.CartButton);
                textColor = ButtonResourceUtil.getLockedTextColor(context);
            } else {
                int buttonStyleId;
                // Example: a basket total of 2 shows "2" on QuantityCartButton; a total of 0 shows
                // CartButton with no text.
                if (sumQuantity > 0) {
                    buttonStyleId = R.style.QuantityCartButton;
                    visibleQuantity = String.valueOf(sumQuantity);
                } else {
                    buttonStyleId = R.style.CartButton;
                }

                final Availability availability = _availabilityProvider.getAvailability(positionQuantity);
                AvailabilityVisualizationStrategy strategy = getVisualizationStrategy();
                buttonDrawable = strategy.getButtonDrawable(availability, buttonStyleId);
                textColor = strategy.getTextColor(availability);
            }

        }
        // With no article every output is cleared: null drawable, null text and colour 0.
        _iconView.setImageDrawable(buttonDrawable);

        _quantityView.setText(visibleQuantity);
        _quantityView.setTextColor(textColor);

     }
}
