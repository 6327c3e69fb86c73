/*
 * The default plain view style: full width (-1, MATCH_PARENT) and 1 dp high, set after the base
 * assembly so that these values win.
 */
package com.pelmeria.android.ui.divider;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Full width, 1 dp high, without background.
 */
@Product(path = "commerce", productId = ViewStyle.class)
public class DefaultViewStyle extends StyleBase implements ViewStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        setWidth(-1);
        setHeight(1);
    }
}
