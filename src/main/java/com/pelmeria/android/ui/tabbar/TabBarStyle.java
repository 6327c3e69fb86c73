package com.pelmeria.android.ui.tabbar;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a tab bar; mode and tab gravity take the TabLayout constants, the indicator height is
 * dp.
 */
@ProductId
public interface TabBarStyle extends Style {
    int getMode();
    void setMode(int mode);

    int getTabGravity();
    void setTabGravity(int tabGravity);

    int getTabIndicatorColor();
    void setTabIndicatorColor(int color);

    float getTabIndicatorHeight();
    void setTabIndicatorHeight(float height);
}
