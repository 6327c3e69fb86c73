/*
 * Builds the base text form, applies the factory's SingleLineTextFormStyle, and passes input type
 * and end icon mode straight to the edit text returned by getEditText.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = SingleLineTextFormUI.class
)
public class DefaultSingleLineTextFormUI extends TextFormUIBase implements SingleLineTextFormUI, ComponentAssembly
{
    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        super.assemble(cf, context);

        final SingleLineTextFormStyle style = cf.create(SingleLineTextFormStyle.class);

        applyStyle(style);
    }

    @Override
    public void setInputType(int inputType)
    {
        // Nothing is stored here, because the value goes straight to the edit text.
        getEditText().setInputType(inputType);
    }

    @Override
    public void setEndIconMode(int mode)
    {
        getEditText().setEndIconMode(mode);
    }
}
