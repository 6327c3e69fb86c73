/*
 * Renders the quantity button for one basket position. The position is fed both to the base
 * swapper and to a position availability provider in the default stock context. Every change,
 * including the article becoming unavailable, leads to updateButton. When the position is
 * editable, the button shows the position's own quantity coloured by availability. A locked or
 * read-only position gets a locked drawable with no text, and a missing position or article leaves
 * the button disabled and blank.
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
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * implementation of {@link ArticleButton} which handles the interaction of the user with a single
 * position in the Basket
 */
public class BasketPositionButton extends ArticleButtonBase implements OnAvailabilityChangedListener {

    protected final PositionAvailabilityProvider _availabilityProvider;


    public BasketPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);

        registerObservers();
    }

    @Override
    public void onArticleUnavailable(Ident id, int state, int error) {
        // Unlike the base class, article unavailability triggers a redraw, letting the button fall
        // back to its disabled, blank state once getArticle stops returning the article.
        updateButton();
    }

    @Override
    public void setPosition(Position position) {
        super.setPosition(position);

        // The position is stored in the base swapper first, so an availability callback from the
        // provider finds the new position.
        _availabilityProvider.setPosition(position);
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        updateButton();
    }

    @Override
    protected void updateButton() {

        Context context = getContext();
        Position position = getPosition();
        Article article = getArticle();

        int positionQuantity = 0;
        boolean positionLocked = false;
        boolean positionReadOnly = false;

        if (position != null) {
            positionLocked = position.isLocked();
            positionQuantity = position.getQuantity();
            positionReadOnly = position.isReadOnly();
        } else {
            // A missing position counts as read-only, so the button can never be enabled without
            // one.
            positionReadOnly = true;
        }

        // Example: an available article with a position that is neither locked nor read-only
        // enables the button; failing any one of the three conditions disables it.
        boolean enabled = (article != null) && !positionLocked && !positionReadOnly;
        setEnabled(enabled);

        String visibleQuantity = null;

        Drawable buttonDrawable = null;

        int textColor = 0;
        if (position != null) {
            if (article != null) {
                // Locked is checked before read-only, so a position that is both gets the
                // QuantityCartButton locked drawable. Neither locked branch sets text or colour.
                if (positionLocked) {
                    buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
                } else if (positionReadOnly) {
                    buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityButton);
                } else {

                    // Availability is computed for the position's current quantity, the same
                    // number shown as text below.
                    final Availability availability = _availabilityProvider.getAvailability(positionQuantity);

                    AvailabilityVisualizationStrategy strategy = getVisualizationStrategy();

                    visibleQuantity = String.valueOf(position.getQuantity());
                    textColor = strategy.getTextColor(availability);
                    buttonDrawable = strategy.getButtonDrawable(availability, R.style.QuantityCartButton);
                }
            }
        }

        _iconView.setImageDrawable(buttonDrawable);
        _quantityView.setText(visibleQuantity);
        _quantityView.setTextColor(textColor);
    }
}
