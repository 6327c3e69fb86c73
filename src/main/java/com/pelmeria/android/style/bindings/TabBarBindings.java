package com.pelmeria.android.style.bindings;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.style.StyleUtil;

/**
 * {@link TabLayout} specific custom bindings.
 */
public class TabBarBindings {

    /**
     * Set the indicator height on the tab bar.
     * @param tabLayout The tab bar
     * @param tabIndicatorHeight The height of the indicator
     */
    public static void setTabIndicatorHeight(TabLayout tabLayout, float tabIndicatorHeight) {
        // The height is styled in dp and converted to pixels before reaching TabLayout.
        tabLayout.setSelectedTabIndicatorHeight(StyleUtil.dpToPixel(tabIndicatorHeight));
    }

    /**
     * Set the indicator color on the tab bar.
     * @param tabLayout The tab bar
     * @param tabIndicatorColor The color of the indicator
     */
    public static void setTabIndicatorColor(TabLayout tabLayout, int tabIndicatorColor) {
        // The color int is passed through as is. Only the height needs a unit conversion.
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
    }
}
