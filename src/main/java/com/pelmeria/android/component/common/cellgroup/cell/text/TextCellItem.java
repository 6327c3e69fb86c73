/*
 * Renders a TextCellItemModel as a full-width white column with default padding: a secondary-style
 * title above primary-style text. assemble creates both text views and attaches them once.
 * setModel only rewrites their content, so it can be called again when a row is reused for another
 * model. A null title hides the title view with GONE, so the title takes no space and the text
 * moves up to the top of the padded column.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Row with a small title above its text.
 */
@ProductId
@Product(path = "commerce", productId = TextCellItem.class)
public class TextCellItem implements Item<TextCellItemModel>, ComponentAssembly {
    private LinearLayoutUI _container;
    private TextUI _title;
    private TextUI _text;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setPadding(AppTheme.getDefaultPadding());
        // In Java this int literal has all bits set, which is opaque white in ARGB.
        style.setBackgroundColor(0xffffffff);
        _container.applyStyle(style);
        _title = factory.create(TextUI.class);
        _title.applyStyle(factory.create(SecondaryTextStyle.class));
        _text = factory.create(TextUI.class);
        _text.applyStyle(factory.create(PrimaryTextStyle.class));
        // The title is added before the text, so it sits above the text in the vertical layout.
        _container.addElement(_title);
        _container.addElement(_text);
    }

    @Override
    public View getView() {
        // This is the container's root view, which exists only after assemble has run.
        return _container.getRoot();
    }

    @Override
    public void setModel(TextCellItemModel model) {
        // The title is set even when it is null, and the next line hides the view in that case.
        _title.setText(model.title);
        _title.setVisibility(model.title != null ? View.VISIBLE : View.GONE);
        _text.setText(model.text);
    }
}
