package com.pelmeria.android.style.bindings;

import androidx.appcompat.widget.Toolbar;

import com.pelmeria.android.style.StyleUtil;

/**
 * Contains binding methods for styleable toolbars.
 */

public class ToolbarBindings {

    /**
     * Set the elevation of the toolbar.
     *
     * @param toolbar   The toolbar
     * @param elevation Elevation (in dp)
     */
    public static void setElevation(Toolbar toolbar, float elevation) {
        // The elevation is styled in dp, but View.setElevation takes pixels, hence the conversion.
        toolbar.setElevation(StyleUtil.dpToPixel(elevation));
    }
}
