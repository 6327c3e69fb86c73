/*
 * Marks a long press on a list item; it carries the same model, view and position as
 * ItemClickEvent and differs only by type.
 */
package com.pelmeria.android.event.technical;

import android.view.View;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ItemLongClickEvent extends ClickEvent {

    // Construction //////////////////////////////////////////////////////////////////////////////////////////

    public ItemLongClickEvent(final ItemModel model, final View view, final int position) {
        super(model, view, position);
    }

}
