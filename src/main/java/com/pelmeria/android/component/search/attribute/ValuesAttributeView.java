/*
 * Wraps a ValuesAdapter over the attribute in a ListView. The initial-sorting flag goes to the
 * adapter, and each row tap flips the selection of that row's value.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;

/**
 * Editor for a values attribute: one row per visible value; a tap toggles the value.
 */
public class ValuesAttributeView {

    private final ListView _listView;

    public ValuesAttributeView(Context context, ValuesAttribute attribute, boolean useInitialSorting) {
        ValuesAdapter adapter = new ValuesAdapter(context, attribute, useInitialSorting);
        _listView = new ListView(context);
        _listView.setAdapter(adapter);
        _listView.setOnItemClickListener((parent, view, position, id) -> {
            Value value = adapter.getItem(position);
            // notify is true so the value's selection listeners hear the toggle; with false the
            // change would stay silent.
            value.setSelected(!value.isSelected(), true);
        });
    }

    public View getView() {
        return _listView;
    }
}
