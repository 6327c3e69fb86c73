/*
 * Builds the row once in assemble: a horizontal container holding an icon, then a vertical column
 * of title and secondary text, sized and padded from AppTheme. setModel then fills it for each
 * model, hides every part whose value is null, and enables the row only when the model is
 * clickable. assemble must run before getView or setModel, since both use the views it creates.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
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
 * Row of an action cell: its icon beside title and text. Only a clickable row reacts to taps.
 */
@ProductId
@Product(path = "commerce", productId = ActionCellItem.class)
public class ActionCellItem implements Item<ActionCellItemModel>, ComponentAssembly {
    private LinearLayoutUI _container;
    private ImageUI _icon;
    private TextUI _title;
    private TextUI _text;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        // Full width, content centered vertically, at least the theme's minimal cell height, on an
        // opaque white background.
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        containerStyle.setGravity(Gravity.CENTER_VERTICAL);
        containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        containerStyle.setPadding(AppTheme.getDefaultPadding());
        containerStyle.setBackgroundColor(0xffffffff);
        _container.applyStyle(containerStyle);
        _icon = factory.create(ImageUI.class);
        ImageStyle iconStyle = factory.create(ImageStyle.class);
        // Only right padding, taken from the theme padding, spaces the icon from the texts.
        iconStyle.setPaddingRight(AppTheme.getDefaultPadding().right);
        _icon.applyStyle(iconStyle);
        LinearLayoutUI texts = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle textsStyle = factory.create(LinearLayoutStyle.class);
        textsStyle.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all the width the icon leaves.
        textsStyle.setWidth(0);
        textsStyle.setWeight(1);
        texts.applyStyle(textsStyle);
        _title = factory.create(TextUI.class);
        _title.applyStyle(factory.create(PrimaryTextStyle.class));
        _text = factory.create(TextUI.class);
        _text.applyStyle(factory.create(SecondaryTextStyle.class));
        texts.addElement(_title);
        texts.addElement(_text);
        _container.addElement(_icon);
        _container.addElement(texts);
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ActionCellItemModel model) {
        // Without an icon the previous image resource stays set, but the view is gone, so it takes
        // no space.
        if (model.icon != null) {
            _icon.setImageResourceId(model.icon.getIconResourceId());
        }
        _icon.setVisibility(model.icon != null ? View.VISIBLE : View.GONE);
        _title.setText(model.title);
        _title.setVisibility(model.title != null ? View.VISIBLE : View.GONE);
        _text.setText(model.text);
        _text.setVisibility(model.text != null ? View.VISIBLE : View.GONE);
        // The enabled state is how taps are switched off for rows that are not clickable.
        getView().setEnabled(model.clickable);
    }
}
