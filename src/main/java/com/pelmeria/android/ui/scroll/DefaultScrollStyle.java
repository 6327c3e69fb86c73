/*
 * Scroll style that adds a fillViewport flag to the base style; the flag is false until set.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ScrollStyle.class)
public class DefaultScrollStyle extends StyleBase implements ScrollStyle {
    private boolean _fillViewport;

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        // Only another scroll style carries the flag; copying from any other style keeps the
        // current value.
        if (source instanceof ScrollStyle) {
            _fillViewport = ((ScrollStyle) source).getFillViewport();
        }
    }

    @Override
    public boolean getFillViewport() {
        return _fillViewport;
    }

    @Override
    public void setFillViewport(boolean fillViewport) {
        _fillViewport = fillViewport;
    }
}
