package com.pelmeria.android.ui.divider;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A line of dividerHeight dp in dividerColor; the style's padding is space around the line.
 */
@ProductId
public interface DividerStyle extends Style {
    float getDividerHeight();
    void setDividerHeight(float dividerHeight);

    int getDividerColor();
    void setDividerColor(int dividerColor);
}
