package com.pelmeria.android.style.bindings;

import com.pelmeria.android.common.widget.MaxSizeFrameLayout;
import com.pelmeria.android.style.StyleUtil;

/**
 * {@link MaxSizeFrameLayout} specific custom bindings.
 * This style customizes the frame layout.
 */
public class MaxSizeFrameLayoutBindings {

    /**
     * Set the max height
     * @param maxSizeFrameLayout The frame layout
     * @param maxHeight Max height
     */
    public static void setMaxHeight(MaxSizeFrameLayout maxSizeFrameLayout, float maxHeight) {
        // The styled value is in dp. Converting it here keeps the height limit the same physical
        // size at every screen density.
        maxSizeFrameLayout.setMaxHeight(StyleUtil.dpToPixel(maxHeight));
    }

    /**
     * Set the max width
     * @param maxSizeFrameLayout The frame layout
     * @param maxWidth Max width
     */
    public static void setMaxWidth(MaxSizeFrameLayout maxSizeFrameLayout, float maxWidth) {
        // Same dp-to-pixel conversion as the max height, so both limits use the same unit.
        maxSizeFrameLayout.setMaxWidth(StyleUtil.dpToPixel(maxWidth));
    }
}
