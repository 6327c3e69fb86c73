/*
 * List item that shows a section header. On assembly, it builds a linear container holding one
 * text element and styles both from the SectionHeaderItemStyle product. The model's title sets the
 * text, and a null title hides the text element, which leaves only the container's spacing. The
 * root, the view and the visibility all refer to the container.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The header of a section: space above the section and its title, if it has one.
 */
@ProductId
@Product(path = "commerce", productId = SectionHeaderItem.class)
public class SectionHeaderItem implements Item<SectionHeaderModel>, ComponentUI, ComponentAssembly {
    private LinearLayoutUI _container;
    private TextUI _title;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _title = factory.create(TextUI.class);
        _container.addElement(_title);
        // The title is added before the style is applied, so both parts exist. applyStyle can be
        // called again later to restyle the item.
        applyStyle(factory.create(SectionHeaderItemStyle.class));
    }

    /**
     * Needs assemble to have run first, because it styles the fields that assemble creates.
     */
    public void applyStyle(SectionHeaderItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _title.applyStyle(style.getTitleStyle());
    }

    @Override
    public void setModel(SectionHeaderModel model) {
        _title.setText(model.title);
        // Uses GONE rather than INVISIBLE, so a header without a title takes up only the
        // container's padding.
        _title.setVisibility(model.title != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }
}
