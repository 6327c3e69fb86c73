/*
 * Told when a tab should be shown in, or removed from, the tab bar.
 */
package com.pelmeria.android.common.tabbar;

import com.pelmeria.android.common.tabbar.tab.Tab;

public interface TabVisibilityListener {
    void onTabVisibilityChanged(Tab tab, boolean visible);
}
