package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Row with a titled grid of images.
 */
@ProductId
public interface ImagesCellItem extends Item<ImagesCellItemModel> {
}
