/*
 * Renders order information as a full-width white padded column: an optional primary-style title
 * followed by one IconTextUI row per message. assemble keeps the factory because setModel creates
 * the rows, and their number depends on the model. setModel first removes every element, then adds
 * the title back only when it is non-null, and then adds the rows. Calling setModel again
 * therefore replaces the content rather than adding to it.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.icontext.IconTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Row with the information title and one icon text line per message.
 */
@ProductId
@Product(path = "commerce", productId = OrderDetailInformationItem.class)
public class OrderDetailInformationItem implements Item<OrderDetailInformationItemModel>, ComponentAssembly {
    /**
     * The factory is kept from assemble because setModel needs it to build the message rows.
     */
    private ComponentFactory _factory;
    private LinearLayoutUI _container;
    private TextUI _title;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _factory = factory;
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setPadding(AppTheme.getDefaultPadding());
        style.setBackgroundColor(0xffffffff);
        _container.applyStyle(style);
        // The title view is created once and then added back on each setModel when the model has a
        // title.
        _title = factory.create(TextUI.class);
        _title.applyStyle(factory.create(PrimaryTextStyle.class));
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(OrderDetailInformationItemModel model) {
        // Without this clear, each setModel would add its title and rows below those of the
        // previous model.
        _container.removeAllElements();
        if (model.title != null) {
            _title.setText(model.title);
            _container.addElement(_title);
        }
        // An empty list shows only the title, and a null list throws when the loop reads it. For
        // example, a title and two messages give three elements: the title, then one row, then
        // another.
        for (IconTextModel message : model.messages) {
            // New rows are built on every call and the old rows are not reused.
            IconTextUI row = _factory.create(IconTextUI.class);
            row.setModel(message);
            _container.addElement(row);
        }
    }
}
