package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Grid of equally sized items; as many columns as fit the width with at least the minimal
 * horizontal spacing between them. Sizes in dp.
 */
@ProductId
public interface AutoGridLayoutStyle extends Style {
    float getItemWidth();
    void setItemWidth(float itemWidth);

    float getItemHeight();
    void setItemHeight(float itemHeight);

    float getMinHorizontalSpacing();
    void setMinHorizontalSpacing(float spacing);

    float getVerticalSpacing();
    void setVerticalSpacing(float spacing);
}
