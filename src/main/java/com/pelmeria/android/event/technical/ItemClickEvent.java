/*
 * Marks a plain tap on a list item; it adds nothing to ClickEvent, so it differs only by its type.
 */
package com.pelmeria.android.event.technical;

import android.view.View;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ItemClickEvent extends ClickEvent {

    // Construction //////////////////////////////////////////////////////////////////////////////////////////

    public ItemClickEvent(final ItemModel model, final View view, final int position) {
        super(model, view, position);
    }
}
