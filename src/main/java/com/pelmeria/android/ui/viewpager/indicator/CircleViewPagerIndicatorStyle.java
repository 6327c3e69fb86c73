package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.style.Style;

/**
 * Colors of the page circles and their radius in dp.
 */
public interface CircleViewPagerIndicatorStyle extends Style {
    int getFillColor();

    int getPageColor();

    int getStrokeColor();

    float getRadius();
}
