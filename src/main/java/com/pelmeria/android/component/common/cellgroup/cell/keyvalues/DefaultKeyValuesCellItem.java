/*
 * Rebuilds its content on each setModel. It clears the container and applies the container style
 * from the model's own style or the default one. It then adds a title text if the title is
 * non-empty, followed by one horizontal row per key-value pair. The factory kept from assemble
 * makes new row and text views each time, so assemble must run first.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The title, if there is one, and a row per pair with its key beside its value, in the style of
 * the model or the default style.
 */
@Product(path = "commerce", productId = KeyValuesCellItem.class)
public class DefaultKeyValuesCellItem implements KeyValuesCellItem, ComponentAssembly {
    private ComponentFactory _factory;
    private LinearLayoutUI _container;
    private KeyValuesCellItemStyle _defaultStyle;
    private LinearLayoutStyle _rowStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _factory = factory;
        _container = factory.create(LinearLayoutUI.class);
        _defaultStyle = factory.create(KeyValuesCellItemStyle.class);
        // One full-width row style is shared by every row.
        _rowStyle = factory.create(LinearLayoutStyle.class);
        _rowStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(KeyValuesCellItemModel model) {
        // The model's style, when set, replaces the default for the container, title, key and
        // value alike.
        KeyValuesCellItemStyle style = model.itemStyle != null ? model.itemStyle : _defaultStyle;
        // Clearing first keeps a reused item from piling new rows onto the old ones.
        _container.removeAllElements();
        _container.applyStyle(style.getContainerStyle());
        if (model.title != null && !model.title.isEmpty()) {
            _container.addElement(text(model.title, style.getTitleStyle()));
        }
        // A null pair list gives a title-only item; an empty one adds no rows.
        if (model.keyValuePairs != null) {
            for (KeyValuePair pair : model.keyValuePairs) {
                LinearLayoutUI row = _factory.create(LinearLayoutUI.class);
                row.applyStyle(_rowStyle);
                row.addElement(text(pair.getKey(), style.getKeyStyle()));
                row.addElement(text(pair.getValue(), style.getValueStyle()));
                _container.addElement(row);
            }
        }
    }

    private TextUI text(String text, TextStyle style) {
        TextUI ui = _factory.create(TextUI.class);
        ui.applyStyle(style);
        ui.setText(text);
        return ui;
    }
}
