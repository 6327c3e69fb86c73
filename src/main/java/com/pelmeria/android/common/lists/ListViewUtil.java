package com.pelmeria.android.common.lists;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public final class ListViewUtil {
    private ListViewUtil() {
    }

    /** The adapter given to the view, without the wrapper a list view adds for headers. */
    public static ListAdapter getAdapter(AdapterView<?> view) {
        Object adapter = view.getAdapter();
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return (ListAdapter) adapter;
    }
}
