package com.pelmeria.android.util.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Shows a view in place of an empty list: once the list is attached, the view is put next to it
 * in the list's parent and set as its empty view; on detach it is taken out again.
 */
public class EmptyListViewOnAttachStateChangeListener implements View.OnAttachStateChangeListener {
    private final View _emptyView;

    public EmptyListViewOnAttachStateChangeListener(View emptyView) {
        _emptyView = emptyView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (_emptyView.getParent() == null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.addView(_emptyView, parent.indexOfChild(view) + 1, view.getLayoutParams());
        }
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setEmptyView(_emptyView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setEmptyView(null);
        }
        if (_emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) _emptyView.getParent()).removeView(_emptyView);
        }
    }
}
