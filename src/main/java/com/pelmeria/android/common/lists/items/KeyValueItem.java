package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

/**
 * A row from a layout with a key in its text1 and a value in its text2 view.
 */
public class KeyValueItem extends ListItem {
    public KeyValueItem(Context context, int layoutResId, String key, String value) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, this, false);
        ((TextView) view.findViewById(R.id.text1)).setText(key);
        ((TextView) view.findViewById(R.id.text2)).setText(value);
        setView(view);
    }
}
