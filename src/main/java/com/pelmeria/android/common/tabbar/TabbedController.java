/*
 * Defines a tab bar whose selected tab's content is displayed. Tabs can be added, inserted,
 * removed and selected by tab or by position, and the bar can be shown, hidden or disabled.
 * Appear, disappear, back and destroy calls are passed in from the host.
 */
package com.pelmeria.android.common.tabbar;

import android.view.View;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;

/**
 * Tabs in a tab bar; the selected tab's content is shown.
 */
public interface TabbedController {
    void applyStyle(TabbedControllerStyle style);

    View getRoot();

    void addTab(Tab tab);

    void addTab(Tab tab, int index);

    void removeTab(Tab tab);

    void removeAllTabs();

    void selectTab(Tab tab);

    Tab getSelectedTab();

    void selectPosition(int position);

    int getSelectedPosition();

    void showTabBar();

    void hideTabBar();

    void enableTabBar(boolean enable);

    void onAppear(ViewControllerTransition transition);

    void onDisappear(ViewControllerTransition transition);

    boolean onBackPressed();

    void onDestroy();
}
