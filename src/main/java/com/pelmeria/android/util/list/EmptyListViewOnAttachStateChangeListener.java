package com.pelmeria.android.util.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Shows a view in place of an empty list: once the list is attached, the view is put next to it
 * in the list's parent and set as its empty view. The view is moved only after the parent has
 * attached its children (a parent's children must not change while it attaches or detaches
 * them), and it stays beside the list when the list is detached.
 */
public class EmptyListViewOnAttachStateChangeListener implements View.OnAttachStateChangeListener {
    private final View _emptyView;

    public EmptyListViewOnAttachStateChangeListener(View emptyView) {
        _emptyView = emptyView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.post(() -> {
            if (!(view.getParent() instanceof ViewGroup) || _emptyView.getParent() == view.getParent()) {
                return;
            }
            if (_emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) _emptyView.getParent()).removeView(_emptyView);
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.addView(_emptyView, parent.indexOfChild(view) + 1, view.getLayoutParams());
        });
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setEmptyView(_emptyView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setEmptyView(null);
        }
    }
}
