package com.pelmeria.android.style.bindings;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator;

/**
 * {@link CirclePageIndicator} specific custom bindings.
 * This style customizes the page indicator.
 */
public class CircleViewPagerIndicatorBinding extends CustomBindings {

    /**
     * Set the radius
     *
     * @param circleViewPagerIndicator The page indicator
     * @param radius                   Radius (in dp)
     */
    public static void setRadius(CirclePageIndicator circleViewPagerIndicator, float radius) {
        // The radius arrives in dp and goes through the inherited d2p before reaching the
        // indicator, unlike the sibling bindings that use StyleUtil.dpToPixel.
        circleViewPagerIndicator.setRadius(d2p(radius));
    }
}
