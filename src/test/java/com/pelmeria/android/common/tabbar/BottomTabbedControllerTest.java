/*
 * Builds BottomTabbedController instances from the component factory and checks that selection,
 * the tab bar and the ViewPager stay in step. tab creates a screen's view and wraps it in an
 * IconWithTitleTab, shown adds the tabs and appears the controller, and assertSelected checks the
 * selected tab, its position and that only its screen is appeared. The second test sends
 * BasketTabVisibilityController callbacks to addTab and removeTab, driven by account login and
 * logout.
 */
package com.pelmeria.android.common.tabbar;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.App;
import com.pelmeria.android.UiHostApp;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.tabbar.bottom.BottomTabbedController;
import com.pelmeria.android.common.tabbar.tab.IconWithTitleTab;
import com.pelmeria.android.common.viewcontroller.Screen;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A shown BottomTabbedController: the selected tab's page is shown and its content alone appeared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiHostApp.class)
public class BottomTabbedControllerTest {
    /**
     * One activity per test instance: every tab and controller in a test is built in it.
     */
    private final ActivityBase activity = Robolectric.setupActivity(ActivityBase.class);
    private final Screen a = new Screen(), b = new Screen();

    private IconWithTitleTab tab(Screen content) {
        // The content's view is created with the activity as context before the tab is configured;
        // every tab gets the same title and icon, so tabs differ only in their content.
        content.create(App.getInstance(), activity, activity);
        IconWithTitleTab tab = Factory.instance.create(IconWithTitleTab.class, activity);
        tab.configure(R.string.search, R.drawable.tabbar_search, content);
        return tab;
    }

    private void assertSelected(TabbedController tabs, IconWithTitleTab tab, int position) {
        assertSame(tab, tabs.getSelectedTab());
        assertEquals(position, tabs.getSelectedPosition());
        assertEquals(tab.getContentController() == a, a.isAppeared());
        assertEquals(tab.getContentController() == b, b.isAppeared());
    }

    private TabbedController shown(IconWithTitleTab... tabList) {
        TabbedController tabs = Factory.instance.create(BottomTabbedController.class, activity);
        activity.setContentView(tabs.getRoot());
        for (IconWithTitleTab tab : tabList) tabs.addTab(tab);
        tabs.onAppear(ViewControllerTransition.ADDING);
        return tabs;
    }

    private static ViewPager pager(TabbedController tabs) {
        // This relies on the root's child order: child 0 is the ViewPager and child 1 the
        // TabLayout, as the bar lookup below also assumes.
        return (ViewPager) ((ViewGroup) tabs.getRoot()).getChildAt(0);
    }

    @Test
    public void theTabOrThePageSelectedSwitchesBoth() {
        IconWithTitleTab first = tab(a), second = tab(b);
        TabbedController tabs = shown(first, second);
        assertSelected(tabs, first, 0);
        tabs.selectTab(second);
        assertSelected(tabs, second, 1);
        // Paging through the ViewPager instead of the controller must update the selected tab and
        // the appearances as well.
        pager(tabs).setCurrentItem(0);
        assertSelected(tabs, first, 0);
    }

    /** The basket tab added, hidden and shown again by its visibility controller, as the phone root does it. */
    @Test
    public void aTabHiddenByItsVisibilityControllerLeavesBarAndPager() {
        IconWithTitleTab first = tab(a), basket = tab(b);
        TabbedController tabs = shown(first);
        TabLayout bar = (TabLayout) ((ViewGroup) tabs.getRoot()).getChildAt(1);
        // The callback inserts the basket at position 1 when it becomes visible and removes it
        // otherwise.
        Factory.instance.create(BasketTabVisibilityController.class, activity).init((tab, visible) -> {
            if (visible) tabs.addTab(tab, 1); else tabs.removeTab(tab);
        }, basket);
        // After a login with an empty permission set and an idled looper, bar and pager must each
        // hold only the first tab, so the basket was removed from both.
        App.getInstance().getAccount().loginPerformed(Set.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bar.getTabCount());
        assertEquals(1, pager(tabs).getAdapter().getCount());
        // After logout the basket must be back at position 1, where selecting by position reaches
        // it.
        App.getInstance().getAccount().logoutPerformed();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.selectPosition(1);
        assertSelected(tabs, basket, 1);
    }
}
