package com.pelmeria.wholesale.component.world.news;

import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * One news entry of a horizontal news list, shown by the item class the list was given.
 */
public class NewsEntryItemModel extends ItemModelBase {

    private final NewsEntry _newsEntry;

    public NewsEntryItemModel(NewsEntry newsEntry, Class<? extends Item<?>> itemClass) {
        _newsEntry = newsEntry;
        setProductId(itemClass);
    }

    public NewsEntry getNewsEntry() {
        return _newsEntry;
    }
}
