/*
 * A base ComponentUI that wraps a single root View. getRoot, setVisibility and getVisibility all
 * go through that root, and subclasses supply it by constructor, setRoot or setBinding. The
 * no-argument constructor leaves the root null, so the visibility calls need a root to be set
 * first.
 */
package com.pelmeria.android.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.utils.ui.ComponentUI;

/**
 * Base class for ComponentUI implementations.
 */
public class ComponentUIBase implements ComponentUI {

    private View _root;

    public ComponentUIBase() {
    }

    public ComponentUIBase(View root) {
        _root = root;
    }

    @Override
    public View getRoot() {
        return _root;
    }

    @Override
    public void setVisibility(int visibility) {
        _root.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _root.getVisibility();
    }

    protected final void setBinding(ViewDataBinding vdb) {
        View root = vdb.getRoot();
        setRoot(root);
    }

    /**
     * Besides taking the binding's root, this registers a listener that forwards attach events to
     * delegate and ignores detach events. Each call adds one more listener.
     */
    protected final void setBinding(ViewDataBinding vdb, final ViewBindingAdapter.OnViewAttachedToWindow delegate) {
        View root = vdb.getRoot();
        setRoot(root);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                delegate.onViewAttachedToWindow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    protected final void setRoot(View root) {
        _root = root;
    }

    protected final boolean hasParent() {
        // Returns false both when no root is set and when the root has no parent.
        return _root != null && _root.getParent() != null;
    }
}
