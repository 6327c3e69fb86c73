/*
 * Builds the base text form, then applies the factory's MultiLineTextFormStyle, so this form
 * differs from its base only by the style it applies.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = MultiLineTextFormUI.class
)
public class DefaultMultiLineTextFormUI extends TextFormUIBase implements MultiLineTextFormUI, ComponentAssembly
{
    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        super.assemble(cf, context);

        final MultiLineTextFormStyle style = cf.create(MultiLineTextFormStyle.class);

        applyStyle(style);
    }
}
