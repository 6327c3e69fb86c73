/*
 * Sets width and height to -1, the value of MATCH_PARENT. This runs after the base style's own
 * assembly, so these values win over the base's.
 */
package com.pelmeria.android.ui.viewpager;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Fills its parent.
 */
@Product(path = "commerce", productId = ViewPagerStyle.class)
public class DefaultViewPagerStyle extends StyleBase implements ViewPagerStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        setWidth(-1);
        setHeight(-1);
    }
}
