package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A row from a layout showing a title in one of its text views; the id tells the rows apart.
 */
public class SimpleTextListItem extends ListItem {
    public SimpleTextListItem(Context context, int layoutResId, int textViewResId, String title, boolean enabled, int id) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, this, false);
        ((TextView) view.findViewById(textViewResId)).setText(title);
        setView(view);
        setEnabled(enabled);
        setId(id);
    }
}
