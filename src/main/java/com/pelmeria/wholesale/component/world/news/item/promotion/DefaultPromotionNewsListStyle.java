/*
 * Supplies the wholesale style for the horizontal promotion news list. It starts from the generic
 * horizontal list style, then forces full width and a height that wraps the entries.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.view.ViewGroup;

import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Horizontal list defaults, full width, with a height that wraps the promotion entries.
 */
@Product(productId = PromotionNewsListStyle.class, path = "commerce/wholesale")
public class DefaultPromotionNewsListStyle extends ListStyleBase implements PromotionNewsListStyle, ComponentAssembly {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // The width and height setters run after this copy, so the copy cannot replace the sizes
        // they set.
        copyFrom(factory.create(HorizontalListStyle.class));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
