package com.pelmeria.android.component.search.plugin;

import android.content.Context;

import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;

/**
 * Scroll listener of the tablet department list: scrolling puts the keyboard away.
 */
public class DepartmentSearchScrollListener extends HideKeyboardOnScrollListener {

    public DepartmentSearchScrollListener(Context context) {
        super(context);
    }
}
