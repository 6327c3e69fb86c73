/*
 * Keeps the shared text form defaults and changes only the text field's gravity, so its content is
 * vertically centered and starts at the start edge. super.assemble must run first to create that
 * style.
 */
package com.pelmeria.android.component.form.ui.text;

import android.view.Gravity;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = SingleLineTextFormStyle.class
)
public class DefaultSingleLineTextFormStyle extends TextFormStyleBase implements SingleLineTextFormStyle
{
    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        super.assemble(cf, context);

        getEditTextStyle().setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }
}
