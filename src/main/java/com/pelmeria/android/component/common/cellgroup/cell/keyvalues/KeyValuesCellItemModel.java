package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.List;

/**
 * An optional title above key and value rows; the item style, if set, replaces the item's own.
 */
public class KeyValuesCellItemModel extends ItemModelBase {
    public final String title;
    public final List<KeyValuePair> keyValuePairs;
    public KeyValuesCellItemStyle itemStyle;

    public KeyValuesCellItemModel(String title, List<KeyValuePair> keyValuePairs) {
        this.title = title;
        this.keyValuePairs = keyValuePairs;
        setProductId(KeyValuesCellItem.class);
    }
}
