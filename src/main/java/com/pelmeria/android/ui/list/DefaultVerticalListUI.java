/*
 * List component that lays its items out vertically and applies the factory's VerticalListStyle
 * after the base assembly. It can also swap the layout manager, depending on whether items share
 * one height, and pass single selection through to the adapter.
 */
package com.pelmeria.android.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.adapter.layoutmanager.VaryingItemHeightVerticalLinearLayoutManager;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = VerticalListUI.class)
class DefaultVerticalListUI extends ListUIBase implements VerticalListUI {
    public DefaultVerticalListUI() {
        super(RecyclerView.VERTICAL);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        VerticalListStyle style = factory.create(VerticalListStyle.class);
        applyStyle(style);
    }

    @Override
    public void setUniformItemHeight(boolean uniformItemHeight) {
        // A true value restores the base linear layout manager; false installs the varying-height
        // manager instead. Either way, setLayoutManager also sets the adapter on the recycler
        // again.
        if (uniformItemHeight) {
            setLayoutManager(createDefaultLayoutManager());
        } else {
            setLayoutManager(new VaryingItemHeightVerticalLinearLayoutManager(getContext()));
        }
    }

    @Override
    public void setSingleSelection(boolean enable) {
        // Selection state lives in the shared adapter, so it applies to whatever models are
        // submitted through setModels.
        getAdapter().setSingleSelection(enable);
    }
}
