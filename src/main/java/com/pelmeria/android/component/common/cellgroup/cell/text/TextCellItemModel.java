/*
 * Holds the immutable title and text for one text cell. The constructor tags the model with
 * TextCellItem's product id, which pairs the model with that item.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * A title above a text.
 */
public class TextCellItemModel extends ItemModelBase {
    public final String title;
    public final String text;

    public TextCellItemModel(String title, String text) {
        this.title = title;
        this.text = text;
        setProductId(TextCellItem.class);
    }
}
