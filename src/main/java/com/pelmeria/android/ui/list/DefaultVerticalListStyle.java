/*
 * Default style for vertical lists, annotated as the factory product for VerticalListStyle. It
 * adds a background colour, full height and a 1-unit coloured divider on top of the base list
 * defaults.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = VerticalListStyle.class)
public class DefaultVerticalListStyle extends ListStyleBase implements VerticalListStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        setBackgroundColor(0xfff5f5f5);
        // Here -1 is the layout-params match-parent value, so the list fills its parent's height,
        // as the base already does for width.
        setHeight(-1);
        setDividerColor(0xffdcdcdc);
        setDividerSize(1);
    }
}
