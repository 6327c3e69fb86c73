/*
 * The default divider style. It adds a line height and a line color on top of the base layout
 * style and forces a full width after the base assembly.
 */
package com.pelmeria.android.ui.divider;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A full width light grey line of 1 dp.
 */
@Product(path = "commerce", productId = DividerStyle.class)
public class DefaultDividerStyle extends StyleBase implements DividerStyle {
    private float _dividerHeight = 1;
    private int _dividerColor = 0xffdcdcdc;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // Runs after the base assembly so that -1 (MATCH_PARENT) replaces whatever width the base
        // sets.
        setWidth(-1);
    }

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        // From a style that is not a divider style, only the base properties are copied; the line
        // height and color are kept.
        if (source instanceof DividerStyle) {
            _dividerHeight = ((DividerStyle) source).getDividerHeight();
            _dividerColor = ((DividerStyle) source).getDividerColor();
        }
    }

    @Override
    public float getDividerHeight() {
        return _dividerHeight;
    }

    @Override
    public void setDividerHeight(float dividerHeight) {
        _dividerHeight = dividerHeight;
    }

    @Override
    public int getDividerColor() {
        return _dividerColor;
    }

    @Override
    public void setDividerColor(int dividerColor) {
        _dividerColor = dividerColor;
    }
}
