package com.pelmeria.android.ui.image;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of an image. Corner radius and the size limits are dp; a limit of 0 means none.
 */
@ProductId
public interface ImageStyle extends Style {
    ImageView.ScaleType getScaleType();
    void setScaleType(ImageView.ScaleType scaleType);

    ColorStateList getTint();
    void setTint(ColorStateList tint);

    /** A transparent color removes the tint. */
    default void setTint(int color) {
        setTint(color == 0 ? null : ColorStateList.valueOf(color));
    }

    default void setTintColorStateList(ColorStateList tint) {
        setTint(tint);
    }

    float getCornerRadius();
    void setCornerRadius(float cornerRadius);

    int getBorderColor();
    void setBorderColor(int borderColor);

    float getMaxWidth();
    void setMaxWidth(float maxWidth);

    float getMaxHeight();
    void setMaxHeight(float maxHeight);
}
