/*
 * Product id for the list item that renders a QuickAccessItemModel.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuickAccessItem extends Item<QuickAccessItemModel> {
}
