package com.pelmeria.wholesale.component.world;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * World UI of the grouped news screen: components without a title, and sections titled in the
 * style of GroupedNewsWorldStyle.
 */
@Product(productId = GroupedNewsWorldUI.class, path = "commerce/wholesale")
@ProductId
public class GroupedNewsWorldUI extends WorldViewUI {

    public void addComponent(ComponentUI component) {
        addSection(component);
    }

    @Override
    protected TextStyle createTitleStyle() {
        return _factory.create(GroupedNewsWorldStyle.class).getTitleStyle();
    }
}
