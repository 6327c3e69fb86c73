/*
 * Declares the bindable base for the view_ui layout: one plain View field named divider plus a
 * ViewStyle variable. The static inflate and bind overloads all reach the library's
 * inflateInternal or bind with the view_ui layout id. The overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.divider.ViewStyle;

public abstract class ViewUiBinding extends ViewDataBinding {

    // views
    public final View divider;
    // variables
    @Bindable
    protected ViewStyle mStyle;

    /**
     * Stores the single view that the subclass located during mapping.
     */
    protected ViewUiBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
    }
    /**
     * Implementations store the style and schedule a rebind; getStyle only returns the stored
     * reference.
     */
    public abstract void setStyle(@Nullable ViewStyle Style);
    @Nullable
    public ViewStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static ViewUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent decides whether the inflated root is added to parent, as with
        // LayoutInflater.
        return androidx.databinding.ViewDataBinding.<ViewUiBinding>inflateInternal(inflater, com.pelmeria.ifxshop.R.layout.view_ui, parent, attachToParent, component);
    }
    @NonNull
    public static ViewUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so the root's layout params are not resolved against a
        // container.
        return androidx.databinding.ViewDataBinding.<ViewUiBinding>inflateInternal(inflater, com.pelmeria.ifxshop.R.layout.view_ui, null, false, component);
    }
    public static ViewUiBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewUiBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from view_ui.
        return (ViewUiBinding)bind(component, view, com.pelmeria.ifxshop.R.layout.view_ui);
    }
}
