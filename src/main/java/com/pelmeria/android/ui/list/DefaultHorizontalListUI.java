/*
 * List component that lays its items out horizontally. The base assembly builds the frame,
 * recycler and adapter, and then the factory-created HorizontalListStyle is applied to them.
 */
package com.pelmeria.android.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = HorizontalListUI.class)
public class DefaultHorizontalListUI extends ListUIBase implements HorizontalListUI {
    public DefaultHorizontalListUI() {
        super(RecyclerView.HORIZONTAL);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // Must come after super.assemble, because applyStyle works on the recycler, frame and
        // divider state created there.
        HorizontalListStyle style = factory.create(HorizontalListStyle.class);
        applyStyle(style);
    }
}
