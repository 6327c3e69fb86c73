/*
 * Builds a full-width white horizontal row in assemble, with a stretching primary-style title and
 * an icon after it. Each setModel sets the title text and the icon resource. assemble must run
 * before getView or setModel.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The title of an articles cell with its icon at the end.
 */
@ProductId
@Product(path = "commerce", productId = ArticlesCellHeaderItem.class)
public class ArticlesCellHeaderItem implements Item<ArticlesCellHeaderItemModel>, ComponentAssembly {
    private LinearLayoutUI _container;
    private TextUI _title;
    private ImageUI _icon;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setGravity(Gravity.CENTER_VERTICAL);
        style.setPadding(AppTheme.getDefaultPadding());
        style.setBackgroundColor(0xffffffff);
        _container.applyStyle(style);
        _title = factory.create(TextUI.class);
        TextStyle titleStyle = factory.create(PrimaryTextStyle.class);
        // Width 0 with weight 1 gives the title all the space the icon leaves, which pushes the
        // icon to the row's end.
        titleStyle.setWidth(0);
        titleStyle.setWeight(1);
        _title.applyStyle(titleStyle);
        _icon = factory.create(ImageUI.class);
        // The order of adding is the order on screen: title first, icon last.
        _container.addElement(_title);
        _container.addElement(_icon);
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ArticlesCellHeaderItemModel model) {
        _title.setText(model.title);
        // The icon is set from the model on every bind, so a reused row never keeps the previous
        // model's icon.
        _icon.setImageResourceId(model.iconResId);
    }
}
