/*
 * Tab bar component over a TabLayout held by the binding that assemble creates, so assemble must
 * run before any other call. Each tab is known by its custom view: addTab wraps a view in a new
 * tab, and remove and select find that tab again by comparing the view by identity.
 */
package com.pelmeria.android.ui.tabbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TabBarUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TabBarUI.class)
public class DefaultTabBarUI extends ComponentUIBase implements TabBarUI, ComponentAssembly {
    @Inject
    private Context _context;
    private TabBarUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = TabBarUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(TabBarStyle.class));
    }

    @Override
    public void applyStyle(TabBarStyle style) {
        _binding.setStyle(style);
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void addListener(TabLayout.OnTabSelectedListener listener) {
        // Each call adds one more listener; earlier listeners stay registered.
        _binding.layout_2.addOnTabSelectedListener(listener);
    }

    @Override
    public void addTab(View item, int position) {
        // The view is detached from any earlier parent first, because a view may have only one
        // parent.
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        TabLayout layout = _binding.layout_2;
        layout.addTab(layout.newTab().setCustomView(item), position);
    }

    @Override
    public void removeTab(View item) {
        // A view that is not any tab's custom view is ignored.
        TabLayout.Tab tab = find(item);
        if (tab != null) {
            _binding.layout_2.removeTab(tab);
        }
    }

    @Override
    public void selectTab(View item) {
        TabLayout.Tab tab = find(item);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void selectPosition(int position) {
        // getTabAt returns null for a position outside 0 to count minus 1, so such a call does
        // nothing.
        TabLayout.Tab tab = _binding.layout_2.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        TabLayout layout = _binding.layout_2;
        layout.setEnabled(enabled);
        // Enabling the layout does not reach the tab views, so each tab view is set as well.
        for (int i = 0; i < layout.getTabCount(); i++) {
            layout.getTabAt(i).view.setEnabled(enabled);
        }
    }

    /**
     * Linear search from the first tab: the first tab whose custom view is this very object wins,
     * and null is returned if none matches.
     */
    private TabLayout.Tab find(View item) {
        TabLayout layout = _binding.layout_2;
        for (int i = 0; i < layout.getTabCount(); i++) {
            TabLayout.Tab tab = layout.getTabAt(i);
            if (tab != null && tab.getCustomView() == item) {
                return tab;
            }
        }
        return null;
    }
}
