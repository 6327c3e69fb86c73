package com.pelmeria.android.ui.transitioningimage;

import android.graphics.drawable.Drawable;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * An image that cross-fades from the image shown to the next one set.
 */
@ProductId
public interface TransitioningImageUI extends ComponentUI {
    void applyStyle(ImageStyle style);

    void setImageDrawable(Drawable drawable);

    void setImageResourceId(int resId);

    /** Length of the cross-fade in milliseconds; 0 switches at once. */
    void setTransitionDuration(int duration);
}
