/*
 * Default checkbox style, registered as a commerce product, whose tint is built from theme colors
 * during assembly; setColor can replace it afterwards with any color list.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.res.ColorStateList;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = CheckboxStyle.class)
public class DefaultCheckboxStyle extends StyleBase implements CheckboxStyle {

    /**
     * A ColorStateList takes the first row whose states match, so the empty row must stay last as
     * the fallback; the colors passed in assemble pair with these rows by index.
     */
    private static int[][] STATES = new int[][] {
            new int[] {android.R.attr.state_checked}, // checked
            new int[] {} // any other state
    };

    private ColorStateList _color;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        super.assemble(componentFactory, context);

        // Checked maps to the accent color and every other state to the secondary text color.
        _color = new ColorStateList(STATES, new int[] { AppTheme.getAccentColor(), AppTheme.getSecondaryTextColor() });
    }

    @Override
    public ColorStateList getColor() {
        return _color;
    }

    @Override
    public void setColor(ColorStateList tint) {
        _color = tint;
    }

}
