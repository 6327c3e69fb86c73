/*
 * Contract for an image component, styled by ImageStyle, whose picture comes from a resource id or
 * a drawable.
 */
package com.pelmeria.android.ui.image;

import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageUI extends ComponentUI {
    void applyStyle(ImageStyle style);

    void setImageResourceId(int resId);

    Drawable getImageDrawable();

    void setImageDrawable(Drawable drawable);
}
