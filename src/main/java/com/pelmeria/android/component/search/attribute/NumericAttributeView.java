package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.search.attribute.model.NumericAttribute;

/**
 * Editor for a numeric attribute: a list of single values when there are few of them (or when
 * forced), otherwise a range seek bar.
 */
public class NumericAttributeView {

    private final View _view;

    public NumericAttributeView(Context context, NumericAttribute attribute) {
        this(context, attribute, false);
    }

    public NumericAttributeView(Context context, NumericAttribute attribute, boolean forceListMode) {
        boolean listMode = forceListMode || attribute.doesPreferListMode();
        attribute.setListMode(listMode);
        _view = listMode
                ? new ValuesAttributeView(context, attribute.getValuesAttribute(), true).getView()
                : new NumericAttributeSeekBarView(context, attribute).getView();
    }

    public View getView() {
        return _view;
    }
}
