/*
 * Default style for horizontal lists, annotated as the factory product for HorizontalListStyle.
 * After the base list defaults, it pads all four sides from the theme's default padding, uses a
 * divider size of 20 and turns off clipping to padding.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = HorizontalListStyle.class)
public class DefaultHorizontalListStyle extends ListStyleBase implements HorizontalListStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Runs first so the base defaults exist; the padding and divider values below then
        // override them.
        super.assemble(factory, context);
        final Padding pad = AppTheme.getDefaultPadding();
        setPaddingTop(pad.top);
        setPaddingBottom(pad.bottom);
        setPaddingLeft(pad.left);
        setPaddingRight(pad.right);
        setDividerSize(20);
        // With clipping off, items can draw into the padded area instead of being cut off at the
        // padding edge.
        setClipToPadding(false);
    }
}
