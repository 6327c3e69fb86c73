/*
 * Shows a position's quantity in an edit-style button without consulting stock. There is no
 * availability provider, and the colours always come from the unknown availability. Position,
 * article, list and role updates from the base class drive updateButton. That method enables the
 * button only for an available article with a position that is neither locked nor read-only.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

/**
 * implementation of {@link ArticleButton} which shows the quantity of a position for editing
 */
public class ListPositionEditButton extends ArticleButtonBase {

    public ListPositionEditButton(Context context, ViewGroup parent) {
        super(context, parent);

        registerObservers();
    }

    @Override
    protected void updateButton() {
        Context context = getContext();
        Position position = getPosition();
        Article article = getArticle();

        int quantity = 0;
        boolean positionLocked = false;
        boolean positionReadOnly = false;

        if (position != null) {
            quantity = position.getQuantity();
            positionLocked = position.isLocked();
            positionReadOnly = position.isReadOnly();
        } else {
            // A missing position is read-only, so with an article present the button still shows
            // quantity 0 in the locked style.
            positionReadOnly = true;
        }

        boolean enabled = (article != null) && !positionLocked && !positionReadOnly;
        setEnabled(enabled);

        String visibleQuantity = null;

        Drawable buttonDrawable = null;

        int textColor = 0;
        if (article != null) {
            // A locked position hides the number; a read-only one keeps it visible but in the
            // locked colour.
            if (positionLocked) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);
            } else if (positionReadOnly) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);
                textColor = ButtonResourceUtil.getLockedTextColor(_context);
                visibleQuantity = String.valueOf(quantity);
            } else {

                AvailabilityVisualizationStrategy strategy = getVisualizationStrategy();
                // Using this fixed value means the drawable and colour never change with stock.
                Availability availability = Availability.UNKNOWN;

                buttonDrawable = strategy.getButtonDrawable(availability, R.style.QuantityEditButton);
                textColor = strategy.getTextColor(availability);
                visibleQuantity = String.valueOf(quantity);
            }

        }
        _iconView.setImageDrawable(buttonDrawable);

        _quantityView.setText(visibleQuantity);
        _quantityView.setTextColor(textColor);
    }
}
