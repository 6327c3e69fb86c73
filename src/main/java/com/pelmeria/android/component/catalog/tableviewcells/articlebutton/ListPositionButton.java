/*
 * Shows the quantity button for a position of a position list, preferring what the basket already
 * holds for that position over the list's own quantity. The position goes to the base swapper and
 * to a position availability provider in the default stock context, and every change ends in
 * updateButton. Only the article and the lock flag decide enabling; the position's read-only flag
 * is not consulted here.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * implementation of {@link ArticleButton} which reflects the quantity of a Position of a
 * Position List
 * If no article has been assigned to the position, this button is disabled
 */
public class ListPositionButton extends ArticleButtonBase implements OnAvailabilityChangedListener {

    protected final PositionAvailabilityProvider _availabilityProvider;


    public ListPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);

        registerObservers();
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        updateButton();
    }

    @Override
    public void setPosition(Position position) {
        super.setPosition(position);

        // The position is stored in the base swapper first, so the provider's callbacks find it in
        // getPosition.
        _availabilityProvider.setPosition(position);
    }

    @Override
    protected void updateButton() {
        Context context = getContext();
        Basket basket = getApp().getBasket();
        Position position = getPosition();
        Article article = getArticle();

        int positionQuantity = 0;
        int basketQuantity = 0;
        boolean positionLocked = false;

        if (position != null) {
            positionQuantity = position.getQuantity();
            // The basket total is looked up for the position itself rather than only its article
            // id.
            basketQuantity = basket.getTotalQuantity(position);
            positionLocked = position.isLocked();
        }

        // Example: an available article with an unlocked or missing position enables the button.
        setEnabled((article != null) && !positionLocked);

        String visibleQuantity = null;

        Drawable buttonDrawable = null;

        int textColor = 0;
        if (article != null) {
            if (positionLocked) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
            } else {

                int buttonStyleId;
                // Example: a list quantity of 5 with 2 in the basket shows "2" on
                // QuantityCartButton; with none in the basket it shows "5" on QuantityButton. With
                // an article but no position, both counts are 0, so "0" is shown.
                if (basketQuantity > 0) {
                    buttonStyleId = R.style.QuantityCartButton;
                    visibleQuantity = String.valueOf(basketQuantity);
                } else {
                    buttonStyleId = R.style.QuantityButton;
                    visibleQuantity = String.valueOf(positionQuantity);
                }

                // Availability always concerns the list quantity, even when the badge shows the
                // basket count.
                Availability availability = _availabilityProvider.getAvailability(positionQuantity);

                AvailabilityVisualizationStrategy strategy = getVisualizationStrategy();

                buttonDrawable = strategy.getButtonDrawable(availability, buttonStyleId);
                textColor = strategy.getTextColor(availability);
            }


        }
        _iconView.setImageDrawable(buttonDrawable);

        _quantityView.setText(visibleQuantity);
        _quantityView.setTextColor(textColor);
    }
}
