/*
 * Reacts only to scroll state changes and ignores scroll positions, so each gesture that moves the
 * list out of idle hides the keyboard.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.widget.AbsListView;

import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Hides the soft keyboard as soon as the user starts scrolling the list.
 */
public class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {

    private final Context _context;

    public HideKeyboardOnScrollListener(Context context) {
        _context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging are both non-idle states, so either one hides the keyboard.
        if (scrollState != SCROLL_STATE_IDLE) {
            SoftKeyboardUtil.hideKeyboard(_context, view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
