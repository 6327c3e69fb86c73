package com.pelmeria.android.common.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * Scrolling column of form rows. Unlike a list view it keeps every row, so text fields keep their
 * focus and input.
 */
public class FormListView extends ScrollView {
    private final LinearLayout _rows;

    public FormListView(Context context) {
        this(context, null);
    }

    public FormListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _rows = new LinearLayout(context);
        _rows.setOrientation(LinearLayout.VERTICAL);
        addView(_rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItems(List<? extends ListItem> items) {
        _rows.removeAllViews();
        for (ListItem item : items) {
            _rows.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
