/*
 * Product id under which the factory supplies the list item that renders a KeyValuesCellItemModel.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValuesCellItem extends Item<KeyValuesCellItemModel> {
}
