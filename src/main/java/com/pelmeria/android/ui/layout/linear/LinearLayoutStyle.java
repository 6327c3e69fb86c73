/*
 * Style contract for a linear container: orientation, gravity and baseline alignment besides the
 * common Style attributes, each with a getter and a setter.
 */
package com.pelmeria.android.ui.layout.linear;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LinearLayoutStyle extends Style {
    int getOrientation();
    void setOrientation(int orientation);

    int getGravity();
    void setGravity(int gravity);

    boolean getBaselineAligned();
    void setBaselineAligned(boolean baselineAligned);
}
