/*
 * Primary text style: assemble copies every property of the factory's plain text style, then sets
 * the theme's primary color and default size.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PrimaryTextStyle.class)
public class DefaultPrimaryTextStyle extends TextStyleBase implements PrimaryTextStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // Copying comes first, so the two setters below win over the copied values.
        copyFrom(factory.create(TextStyle.class));
        setTextColor(AppTheme.getPrimaryTextColor());
        setTextSize(AppTheme.getDefaultFontSize());
    }
}
