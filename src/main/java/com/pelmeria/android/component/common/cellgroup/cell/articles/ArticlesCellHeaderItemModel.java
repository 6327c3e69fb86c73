package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Title row above the articles of a cell, with an icon.
 */
public class ArticlesCellHeaderItemModel extends ItemModelBase {
    public final String title;
    public final int iconResId;

    public ArticlesCellHeaderItemModel(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
        setProductId(ArticlesCellHeaderItem.class);
    }
}
