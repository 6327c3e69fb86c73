/*
 * Declares the typed handle for the image_grid layout: a single StableGridView plus a bindable
 * ImageGridStyle. The static inflate and bind methods obtain instances through ViewDataBinding
 * using the default binding component unless one is passed in. The subclass implements setStyle
 * and applies the style to the grid.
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

public abstract class ImageGridBinding extends ViewDataBinding {
    /**
     * The grid view from the layout's root; the style's column width, spacing and padding land on
     * it.
     */
    @NonNull
    public final com.pelmeria.android.common.widget.StableGridView imageGrid;

    /**
     * Holds whatever setStyle last stored and may be null; getStyle simply returns it.
     */
    @Bindable
    protected com.pelmeria.android.ui.imagegrid.ImageGridStyle mStyle;

    /**
     * imageGrid is the view already located in the inflated tree, and _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected ImageGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelmeria.android.common.widget.StableGridView imageGrid
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageGrid = imageGrid;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.imagegrid.ImageGridStyle Style);

    @Nullable
    public com.pelmeria.android.ui.imagegrid.ImageGridStyle getStyle() {
        return mStyle;
    }

    /**
     * Inflates image_grid under root, adding it only when attachToRoot is true, with the default
     * binding component.
     */
    @NonNull
    public static ImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ImageGridBinding)inflateInternal(inflater, R.layout.image_grid, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the root gets no container layout params and stays detached.
     */
    @NonNull
    public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ImageGridBinding)inflateInternal(inflater, R.layout.image_grid, null, false, component);
    }
    /**
     * Binds to an existing image_grid view tree rather than inflating a new one.
     */
    public static ImageGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageGridBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImageGridBinding)bind(component, view, R.layout.image_grid);
    }
}
