/*
 * Style contract, marked as a product id, holding the color list that tints a checkbox.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.res.ColorStateList;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CheckboxStyle extends Style {

    ColorStateList getColor();
    void setColor(ColorStateList tint);

}
