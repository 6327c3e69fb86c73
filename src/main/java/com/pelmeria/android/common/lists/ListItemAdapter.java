/*
 * Serves list items directly as list view rows; each item supplies its own view, id and enabled
 * state, and setListItems swaps the whole list and refreshes the view.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over list items; each item is the view of its row.
 */
public class ListItemAdapter extends BaseAdapter {
    protected final Context _context;
    protected List<? extends ListItem> _items = new ArrayList<>();

    public ListItemAdapter(Context context) {
        _context = context;
    }

    public ListItemAdapter(Context context, List<? extends ListItem> items) {
        this(context);
        // The given list is kept by reference, so changes made to it show only after the next
        // notifyDataSetChanged.
        _items = items;
    }

    public void setListItems(List<? extends ListItem> items) {
        _items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return _items.get(position).getId();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list view ask isEnabled for each row, so disabled rows such as
        // section titles cannot be clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return _items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return _items.get(position).getView(convertView, parent);
    }
}
