package com.pelmeria.android.common.tabbar;

import com.pelmeria.android.common.tabbar.tab.Tab;

/**
 * Decides whether a tab is shown and tells the listener whenever that changes.
 */
public abstract class TabVisibilityController {
    public abstract void init(TabVisibilityListener listener, Tab tab);
}
