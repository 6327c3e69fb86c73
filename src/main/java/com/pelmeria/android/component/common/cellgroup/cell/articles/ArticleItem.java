package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * List row showing an article in its catalog cell.
 */
@ProductId
public interface ArticleItem extends Item<ArticleIdItemModel> {
}
