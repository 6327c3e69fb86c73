package com.pelmeria.android.ui.tabbar;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A bar of tabs, each shown by its own view.
 */
@ProductId
public interface TabBarUI extends ComponentUI {
    void applyStyle(TabBarStyle style);

    void addListener(TabLayout.OnTabSelectedListener listener);

    /** Adds a tab showing the item view at the position. */
    void addTab(View item, int position);

    void removeTab(View item);

    void selectTab(View item);

    void selectPosition(int position);

    void setEnabled(boolean enabled);
}
