/*
 * Collects menu entries, then turns them into an alert dialog whose list rows match the entries by
 * position. createDialog copies the titles as they stand at that call, while a row's enabled state
 * is read from its entry each time the row is drawn or tapped. A tap goes to the entry at the same
 * index.
 */
package com.pelmeria.android.common.contextmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of entries shown in a dialog with an optional header title. Disabled entries are shown
 * but cannot be chosen; choosing an entry closes the dialog and runs its listener.
 */
public class ContextMenu {
    private final Context _context;
    private final List<MenuItem> _items = new ArrayList<>();
    private String _headerTitle;

    public ContextMenu(Context context) {
        _context = context;
    }

    public void setHeaderTitle(String headerTitle) {
        _headerTitle = headerTitle;
    }

    public MenuItem add(int titleResId) {
        MenuItem item = new MenuItem(_context.getText(titleResId));
        _items.add(item);
        return item;
    }

    public Dialog createDialog() {
        List<CharSequence> titles = new ArrayList<>();
        for (MenuItem item : _items) {
            titles.add(item.getTitle());
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(_context, android.R.layout.simple_list_item_1, titles) {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return _items.get(position).isEnabled();
            }

            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                android.view.View view = super.getView(position, convertView, parent);
                // The state is set on every call, both ways, because a recycled row view keeps the
                // state of the entry it showed before.
                view.setEnabled(isEnabled(position));
                return view;
            }
        };
        // A null header title gives a dialog without a title. The dialog closes itself after a row
        // is chosen. The click then runs the entry at that position, and MenuItem.click drops the
        // call if the entry is disabled.
        return new AlertDialog.Builder(_context)
                .setTitle(_headerTitle)
                .setAdapter(adapter, (dialog, which) -> _items.get(which).click())
                .create();
    }
}
