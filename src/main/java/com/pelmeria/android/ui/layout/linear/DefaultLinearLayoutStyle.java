/*
 * Default LinearLayoutStyle, holding orientation, gravity and baseline alignment on top of the
 * common StyleBase attributes. copyFrom lets one style take over another's values.
 */
package com.pelmeria.android.ui.layout.linear;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Horizontal, top-start aligned, baseline aligned: the defaults of a LinearLayout.
 */
@Product(path = "commerce", productId = LinearLayoutStyle.class)
public class DefaultLinearLayoutStyle extends StyleBase implements LinearLayoutStyle {
    private int _orientation = LinearLayout.HORIZONTAL;
    /**
     * START rather than LEFT, so the start edge follows right-to-left layouts.
     */
    private int _gravity = Gravity.START | Gravity.TOP;
    /**
     * When true, the children's text baselines line up in a horizontal row.
     */
    private boolean _baselineAligned = true;

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        // Linear fields are copied only from another LinearLayoutStyle; other styles pass on just
        // their common attributes.
        if (source instanceof LinearLayoutStyle) {
            LinearLayoutStyle s = (LinearLayoutStyle) source;
            _orientation = s.getOrientation();
            _gravity = s.getGravity();
            _baselineAligned = s.getBaselineAligned();
        }
    }

    @Override
    public int getOrientation() {
        return _orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public void setGravity(int gravity) {
        _gravity = gravity;
    }

    @Override
    public boolean getBaselineAligned() {
        return _baselineAligned;
    }

    @Override
    public void setBaselineAligned(boolean baselineAligned) {
        _baselineAligned = baselineAligned;
    }
}
