/*
 * Forwards list view clicks to the clicked row's own click handling.
 */
package com.pelmeria.android.common.lists;

import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.common.lists.items.ListItem;

/**
 * Lets a clicked list item run its own click action.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The adapter's item is tried first, then the clicked view, so rows are found even when
        // the adapter's items are not list items.
        ListItem listItem = item instanceof ListItem ? (ListItem) item : view instanceof ListItem ? (ListItem) view : null;
        if (listItem != null && listItem.isEnabled()) {
            listItem.performClick();
        }
    }
}
