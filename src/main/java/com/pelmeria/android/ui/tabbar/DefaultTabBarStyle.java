/*
 * Tab bar style: four tab settings are kept as plain fields, start from their initializers and are
 * carried over by copyFrom from any other tab bar style. Assemble then widens the bar.
 */
package com.pelmeria.android.ui.tabbar;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Fixed, filling tabs over the full width with a 2 dp indicator in the accent color.
 */
@Product(path = "commerce", productId = TabBarStyle.class)
public class DefaultTabBarStyle extends StyleBase implements TabBarStyle {
    private int _mode = TabLayout.MODE_FIXED;
    private int _tabGravity = TabLayout.GRAVITY_FILL;
    /**
     * The theme's accent color is read once, when the style is constructed; a later theme change
     * does not reach this instance.
     */
    private int _tabIndicatorColor = AppTheme.getAccentColor();
    private float _tabIndicatorHeight = 2;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. It is set after super.assemble, so it wins
        // over any width the base sets there.
        setWidth(-1);
    }

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        // Other styles pass only the base properties; these four fields keep their values.
        if (source instanceof TabBarStyle) {
            TabBarStyle s = (TabBarStyle) source;
            _mode = s.getMode();
            _tabGravity = s.getTabGravity();
            _tabIndicatorColor = s.getTabIndicatorColor();
            // Example: copying from a style with indicator height 4 leaves this style's indicator
            // height at 4 dp.
            _tabIndicatorHeight = s.getTabIndicatorHeight();
        }
    }

    @Override
    public int getMode() {
        return _mode;
    }

    @Override
    public void setMode(int mode) {
        _mode = mode;
    }

    @Override
    public int getTabGravity() {
        return _tabGravity;
    }

    @Override
    public void setTabGravity(int tabGravity) {
        _tabGravity = tabGravity;
    }

    @Override
    public int getTabIndicatorColor() {
        return _tabIndicatorColor;
    }

    @Override
    public void setTabIndicatorColor(int color) {
        _tabIndicatorColor = color;
    }

    @Override
    public float getTabIndicatorHeight() {
        return _tabIndicatorHeight;
    }

    @Override
    public void setTabIndicatorHeight(float height) {
        _tabIndicatorHeight = height;
    }
}
