/*
 * Combines a view pager and a tab bar in one vertical layout and keeps three copies of the tab
 * order aligned: the _tabs list, the pager adapter's snapshot of it, and the tab bar's items.
 * assemble must run before any other method, because it creates the layout, pager, adapter and tab
 * bar that the other methods use. Tab bar selection drives everything else: onTabSelected records
 * the selected tab, moves the pager and forwards onAppear. A pager swipe loops back through
 * selectPosition on the bar. Appear and disappear events reach only the selected tab, and only
 * while the controller itself is appeared.
 */
package com.pelmeria.android.common.tabbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarUI;
import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Implementation of TabbedController
 * <p/>
 * Override appropriate methods required in derived class
 */
public abstract class TabbedControllerBase implements TabbedController, ComponentAssembly, TabLayout.OnTabSelectedListener {
    /**
     * index is the child position at which the tab bar is inserted into the layout; the pager is
     * already child 0, so TOP (0) places the bar above it and BOTTOM (1) below it.
     */
    public enum TabBarPosition {
        TOP(0),
        BOTTOM(1);
        public final int index;

        TabBarPosition(int index) {
            this.index = index;
        }
    }

    private final TabBarPosition _tabBarPosition;
    private LinearLayoutUI _layout;
    private ViewPagerUI _viewPager;
    /**
     * Holds its own copy of the tab list, refreshed through updateTabs after every change to
     * _tabs.
     */
    private TabbedViewPagerAdapter _pagerAdapter;
    /**
     * Null before the first selection, and briefly between onTabUnselected and the next
     * onTabSelected.
     */
    private Tab _selectedTab;
    private List<Tab> _tabs = new ArrayList<>();
    /**
     * Set and cleared by onAppear/onDisappear; tab switches forward appear/disappear events only
     * while this is true.
     */
    private boolean _isAppeared;
    private ViewPager.OnPageChangeListener _onPageChangeListener;

    private TabBarUI _tabBar;
    private LinearLayoutStyle _layoutStyle;

    public TabbedControllerBase(TabBarPosition tabBarPosition) {
        _tabBarPosition = tabBarPosition;
    }

    @Override
    public void applyStyle(TabbedControllerStyle tabbedControllerStyle) {
        // Reuses the style object built in assemble, so the vertical orientation is kept and only
        // the background changes; assemble must have run first.
        _layoutStyle.setBackgroundColor(tabbedControllerStyle.getBackground());
        _layout.applyStyle(_layoutStyle);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _layout = factory.create(LinearLayoutUI.class);

        TabbedControllerStyle tabbedControllerStyle = factory.create(TabbedControllerStyle.class);

        _layoutStyle = factory.create(LinearLayoutStyle.class);
        _layoutStyle.setOrientation(LinearLayout.VERTICAL);
        _layoutStyle.setBackgroundColor(tabbedControllerStyle.getBackground());
        _layout.applyStyle(_layoutStyle);

        _viewPager = factory.create(ViewPagerUI.class);

        ViewPagerStyle viewPagerStyle = factory.create(ViewPagerStyle.class);
        // Weight 1 with height 0 makes the pager take all vertical space the tab bar leaves free.
        viewPagerStyle.setWeight(1);
        viewPagerStyle.setHeight(0);
        viewPagerStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        _viewPager.applyStyle(viewPagerStyle);

        _pagerAdapter = new TabbedViewPagerAdapter();
        _viewPager.setAdapter(_pagerAdapter);
        _layout.addElement(_viewPager);
        // Kept in a field so onDestroy can remove this same listener instance.
        _onPageChangeListener = createOnPageChangeListener();
        ((ViewPager)_viewPager.getRoot()).addOnPageChangeListener(_onPageChangeListener);

        _tabBar = factory.create(TabBarUI.class);
        setTabBarId(_tabBar);
        _tabBar.addListener(this);
        // The pager was added first and sits at index 0, so inserting at the enum's index puts the
        // bar above or below it.
        _layout.addElementAtPosition(_tabBar, _tabBarPosition.index);
        _tabBar.applyStyle(createTabBarStyle(factory));
    }

    protected abstract void setTabBarId(TabBarUI tabBar);

    protected abstract TabBarStyle createTabBarStyle(ComponentFactory factory);

    @Override
    public View getRoot() {
        return _layout.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // _selectedTab is null before the first selection or after all tabs are removed.
        return _selectedTab != null && _selectedTab.onBackPressed();
    }

    @Override
    public synchronized void addTab(Tab tab) {
        addTabInternally(tab, _tabs.size());
    }

    @Override
    public synchronized void addTab(Tab tab, int index) {
        // index must be in 0..size; otherwise ArrayList.add throws before the adapter or the bar
        // is touched.
        addTabInternally(tab, index);
    }

    @Override
    public void removeTab(Tab tab) {
        removeTabInternally(tab);
    }

    @Override
    public synchronized void removeAllTabs() {
        // iterate over a copy, removeTabInternally modifies _tabs
        for (Tab tab : new ArrayList<>(_tabs)) {
            // Each removed tab also gets onDisappear(REMOVING), whether or not it was selected or
            // visible.
            removeTabInternally(tab);
        }
    }

    @Override
    public void hideTabBar() {
        _tabBar.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void selectTab(Tab tab) {
        // Selection goes through the tab bar, so the listener callbacks update _selectedTab and
        // the pager, rather than this method setting them directly.
        _tabBar.selectTab(tab.getTabItem());
    }

    @Override
    public Tab getSelectedTab() {
        return _selectedTab;
    }

    @Override
    public void selectPosition(int position) {
        _tabBar.selectPosition(position);
    }

    @Override
    public void showTabBar() {
        _tabBar.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        ((ViewPager)_viewPager.getRoot()).removeOnPageChangeListener(_onPageChangeListener);
        // Every tab still in the list is destroyed, not only the selected one.
        for (Tab tab : _tabs) {
            tab.onDestroy();
        }
    }

    @Override
    public void enableTabBar(boolean enable) {
        _tabBar.setEnabled(enable);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _isAppeared = true;
        if (_selectedTab != null) {
            _selectedTab.onAppear(transition);
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _isAppeared = false;
        if (_selectedTab != null) {
            _selectedTab.onDisappear(transition);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int tabPos = tab.getPosition();
        // Relies on the bar position matching the _tabs index; addTabInternally inserts at the
        // same position in both.
        _selectedTab = _tabs.get(tabPos);
        _viewPager.setCurrentItem(tabPos);
        if (_isAppeared && _selectedTab != null) {
            _selectedTab.onAppear(ViewControllerTransition.SWITCHING_TAB);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The outgoing tab gets onDisappear here and _selectedTab is cleared, so the following
        // onTabSelected makes the new tab appear after the old one has gone.
        if (_isAppeared && _selectedTab != null) {
            _selectedTab.onDisappear(ViewControllerTransition.SWITCHING_TAB);
        }
        _selectedTab = null;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int tabPos = tab.getPosition();
        // Reselecting the current tab resets it, for example to its first screen; the bounds check
        // ignores positions that are not in _tabs.
        if (tabPos >= 0 && tabPos < _tabs.size() && _selectedTab != null) {
            _selectedTab.reset();
        }
    }

    @Override
    public int getSelectedPosition() {
        // Read from the pager rather than from _tabs, so it reports the page actually shown.
        return _viewPager.getCurrentItem();
    }

    public View getView() {
        return _layout.getRoot();
    }

    /**
     * Builds a new ViewPager.OnPageChangeListener.
     * <p>
     * This is useful in case we have to interact with the ViewPager outside of this class.
     * <p>
     * The default implementation selects the tab of the selected page.
     *
     * @return A new ViewPager.OnPageChangeListener.
     */
    protected ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                //Empty Stub
            }

            @Override
            public void onPageSelected(int i) {
                // Swipe to page i → bar selects position i → onTabSelected calls setCurrentItem(i)
                // on the page already shown, which closes the loop.
                TabbedControllerBase.this.selectPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //Empty Stub
            }
        };
    }

    private void addTabInternally(Tab tab, int position) {
        // _tabs is updated before the tab bar, so a selection callback fired by the bar already
        // finds the tab at its position.
        _tabs.add(position, tab);
        _pagerAdapter.updateTabs(_tabs);
        _tabBar.addTab(tab.getTabItem(), position);
    }

    private void removeTabInternally(Tab tab) {
        // If the tab is not in the list, remove returns false, but the adapter is still refreshed
        // and the bar and the tab are still called.
        _tabs.remove(tab);
        _pagerAdapter.updateTabs(_tabs);
        _tabBar.removeTab(tab.getTabItem());
        tab.onDisappear(ViewControllerTransition.REMOVING);
    }

    /**
     * Uses the Tab objects themselves as page keys; each page's view is the tab content's root
     * view.
     */
    private class TabbedViewPagerAdapter extends PagerAdapter {

        private List<Tab> _tabs = new ArrayList<>();
        private List<Tab> _previousTabs;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Tab tab = _tabs.get(position);
            View view = tab.getContent().getRoot();
            // A view can have only one parent, so it is detached from any previous container
            // first; otherwise addView would throw IllegalStateException.
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
            container.addView(view);
            return tab;
        }

        @Override
        public int getCount() {
            return _tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof Tab && view.equals(((Tab) object).getContent().getRoot());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof Tab) {
                Tab tab = (Tab) object;
                container.removeView(tab.getContent().getRoot());
            }
        }

        @Override
        public int getItemPosition(Object item) {
            if (item instanceof Tab) {
                // Compares the snapshot from before the last updateTabs with the current one; for
                // example, [A,B,C] becoming [A,X,B,C] gives A unchanged, B moved to 2, and a
                // removed tab POSITION_NONE, so its page is destroyed.
                int prevIndex = _previousTabs.indexOf(item);
                int newIndex = _tabs.indexOf(item);
                if (prevIndex == newIndex) {
                    return POSITION_UNCHANGED;
                } else {
                    return newIndex == -1 ? POSITION_NONE : newIndex;
                }
            } else {
                return super.getItemPosition(item);
            }
        }

        public void updateTabs(List<Tab> tabs) {
            // _previousTabs is set here before notifyDataSetChanged, which is what triggers
            // getItemPosition, so it is not null when that method reads it.
            _previousTabs = _tabs;
            // Copied so that later changes to the outer list do not show up in the adapter until
            // the next updateTabs.
            _tabs = new ArrayList<>(tabs);
            notifyDataSetChanged();
        }
    }

}
