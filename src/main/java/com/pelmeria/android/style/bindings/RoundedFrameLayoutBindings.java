package com.pelmeria.android.style.bindings;

import com.pelmeria.android.common.widget.frame.RoundedFrameLayout;
import com.pelmeria.android.style.StyleUtil;

/**
 * {@link RoundedFrameLayout} specific custom bindings.
 * This style customizes the frame layout.
 */
public class RoundedFrameLayoutBindings {

    /**
     * Set the corner radius
     * @param roundedFrameLayout The frame layout
     * @param cornerRadius Corner radius (in dp)
     */
    public static void setCornerRadius(RoundedFrameLayout roundedFrameLayout, float cornerRadius) {
        // The corner radius is styled in dp but the layout takes pixels, so it is converted here.
        roundedFrameLayout.setCornerRadius(StyleUtil.dpToPixel(cornerRadius));
    }

    /**
     * Set the border color
     * @param roundedFrameLayout The frame layout
     * @param borderColor Border color
     */
    public static void setBorderColor(RoundedFrameLayout roundedFrameLayout, int borderColor) {
        // The color int is passed through unchanged. Only sizes need density conversion.
        roundedFrameLayout.setBorderColor(borderColor);
    }
}
