/*
 * Declares the typed handle for the grid_layout_ui layout: one GridLayout view plus a bindable
 * GridLayoutStyle. Callers get an instance from the static inflate or bind methods, which route
 * through the ViewDataBinding machinery with the default binding component. The concrete subclass
 * implements setStyle and turns the style into view properties.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.R;

public abstract class GridLayoutUiBinding extends ViewDataBinding {
    /**
     * The GridLayout that the layout inflates; it is the root view the style is applied to.
     */
    @NonNull
    public final androidx.gridlayout.widget.GridLayout grid;

    /**
     * The current style. Subclasses write it in setStyle, and getStyle returns it, which may be
     * null before any style is set.
     */
    @Bindable
    protected com.pelmeria.android.ui.layout.grid.GridLayoutStyle mStyle;

    /**
     * _localFieldCount tells the ViewDataBinding base how many observable fields to track; grid is
     * the view already found in the inflated tree.
     */
    protected GridLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.gridlayout.widget.GridLayout grid
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grid = grid;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.layout.grid.GridLayoutStyle Style);

    @Nullable
    public com.pelmeria.android.ui.layout.grid.GridLayoutStyle getStyle() {
        return mStyle;
    }

    /**
     * Inflates into root, or only uses it for layout params when attachToRoot is false, using the
     * process-wide default binding component.
     */
    @NonNull
    public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (GridLayoutUiBinding)inflateInternal(inflater, R.layout.grid_layout_ui, root, attachToRoot, component);
    }
    /**
     * With no parent the root gets no layout params from a container and is not attached anywhere.
     */
    @NonNull
    public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GridLayoutUiBinding)inflateInternal(inflater, R.layout.grid_layout_ui, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from grid_layout_ui, using the default binding
     * component.
     */
    public static GridLayoutUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GridLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
        return (GridLayoutUiBinding)bind(component, view, R.layout.grid_layout_ui);
    }
}
