/*
 * Turns the shared text form defaults into a multi-line field: full width, at least three lines
 * with no upper limit, text starting at the top-start corner, double top padding and the icon
 * container pinned to the bottom end.
 */
package com.pelmeria.android.component.form.ui.text;

import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = MultiLineTextFormStyle.class
)
public class DefaultMultiLineTextFormStyle extends TextFormStyleBase implements MultiLineTextFormStyle
{
    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        // super.assemble must run first, because getEditTextStyle and getIconContainerStyle return
        // null until the base has created those objects.
        super.assemble(cf, context);

        final EditTextStyle editTextStyle = getEditTextStyle();
        // -1 = match parent
        editTextStyle.setWidth(-1.0F);
        editTextStyle.setSingleLine(false);
        editTextStyle.setMinLines(3);
        editTextStyle.setMaxLines(Integer.MAX_VALUE);
        editTextStyle.setGravity(Gravity.TOP | Gravity.START);

        final Padding padding = AppTheme.getDefaultPadding();
        // Top padding is twice the theme value, so a theme top of 8 gives 16.
        editTextStyle.setPaddingTop(padding.top * 2);
        editTextStyle.setPaddingBottom(padding.bottom);

        getIconContainerStyle().setLayoutGravity(Gravity.BOTTOM | Gravity.END);
    }
}
