/*
 * Default AutoGridLayoutStyle, holding grid metrics in dp besides the common StyleBase attributes.
 * DefaultAutoGridLayoutUI converts the metrics to pixels when it applies the style.
 */
package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AutoGridLayoutStyle.class)
public class DefaultAutoGridLayoutStyle extends StyleBase implements AutoGridLayoutStyle {
    /**
     * Without changes, items are 72 by 72 and there is no spacing between columns or rows.
     */
    private float _itemWidth = 72;
    private float _itemHeight = 72;
    private float _minHorizontalSpacing;
    private float _verticalSpacing;

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        // Grid fields are taken over only from another AutoGridLayoutStyle; any other Style
        // contributes just its common attributes.
        if (source instanceof AutoGridLayoutStyle) {
            AutoGridLayoutStyle s = (AutoGridLayoutStyle) source;
            _itemWidth = s.getItemWidth();
            _itemHeight = s.getItemHeight();
            // This is only a lower bound: AutoGridLayout widens the gaps to fill the row but keeps
            // them at least this wide.
            _minHorizontalSpacing = s.getMinHorizontalSpacing();
            _verticalSpacing = s.getVerticalSpacing();
        }
    }

    @Override
    public float getItemWidth() {
        return _itemWidth;
    }

    @Override
    public void setItemWidth(float itemWidth) {
        _itemWidth = itemWidth;
    }

    @Override
    public float getItemHeight() {
        return _itemHeight;
    }

    @Override
    public void setItemHeight(float itemHeight) {
        _itemHeight = itemHeight;
    }

    @Override
    public float getMinHorizontalSpacing() {
        return _minHorizontalSpacing;
    }

    @Override
    public void setMinHorizontalSpacing(float spacing) {
        _minHorizontalSpacing = spacing;
    }

    @Override
    public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    @Override
    public void setVerticalSpacing(float spacing) {
        _verticalSpacing = spacing;
    }
}
