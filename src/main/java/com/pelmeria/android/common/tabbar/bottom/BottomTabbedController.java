/*
 * Sets up the base tabbed controller with the bar at the bottom, fixed tabs that fill the width,
 * and no selection line. The factory creates the bar style, and this class adjusts it before the
 * base uses it.
 */
package com.pelmeria.android.common.tabbar.bottom;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.common.tabbar.TabbedControllerBase;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Tabbed controller with the tab bar below the pages, its tabs filling the width, without a
 * selection indicator.
 */
@ProductId
@Product(path = "commerce", productId = BottomTabbedController.class)
public class BottomTabbedController extends TabbedControllerBase {
    public BottomTabbedController() {
        super(TabBarPosition.BOTTOM);
    }

    @Override
    protected void setTabBarId(TabBarUI tabBar) {
        // View.generateViewId returns an id that does not clash with build-time resource ids, so
        // each instance's bar gets its own id.
        tabBar.setViewId(View.generateViewId());
    }

    @Override
    protected TabBarStyle createTabBarStyle(ComponentFactory factory) {
        TabBarStyle style = factory.create(TabBarStyle.class);
        // Fixed mode with fill gravity gives every tab an equal share of the bar's width, and an
        // indicator height of 0 hides the selection line.
        style.setMode(TabLayout.MODE_FIXED);
        style.setTabGravity(TabLayout.GRAVITY_FILL);
        style.setTabIndicatorHeight(0);
        return style;
    }
}
