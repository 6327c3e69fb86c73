/*
 * Supplies the default tabbed controller style, a plain white background.
 */
package com.pelmeria.android.common.tabbar;

import android.graphics.Color;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TabbedControllerStyle.class)
public class DefaultTabbedControllerStyle implements TabbedControllerStyle {
    @Override
    public int getBackground() {
        return Color.WHITE;
    }
}
