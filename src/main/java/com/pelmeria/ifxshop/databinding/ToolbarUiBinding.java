/*
 * Typed holder for the toolbar_ui layout, exposing its logo ImageView and Toolbar together with
 * one bindable ToolbarStyle variable. setStyle is abstract, and getStyle returns what was stored,
 * which is null until set. The static factories inflate toolbar_ui or bind a view already inflated
 * from it. They use DataBindingUtil.getDefaultComponent() when no binding component is passed and
 * forward to the deprecated overloads that take one.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.ifxshop.R;

public abstract class ToolbarUiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logo;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Bindable
    @Nullable
    protected ToolbarStyle mStyle;

    /**
     * The logo and toolbar views arrive already mapped from the layout and are kept as final
     * public fields.
     */
    protected ToolbarUiBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView logo
        , @NonNull Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.toolbar = toolbar;
    }
    /**
     * This class is abstract; it only holds the field that getStyle returns.
     */
    public abstract void setStyle(@Nullable ToolbarStyle Style);
    @Nullable
    public ToolbarStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflates toolbar_ui under root, attaching it only when attachToRoot is true, and casts
        // the binding created for it.
        return (ToolbarUiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_ui, root, attachToRoot, _bindingComponent);
    }
    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With no parent, the view is inflated detached and without layout parameters from a
        // parent.
        return (ToolbarUiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_ui, null, false, _bindingComponent);
    }
    public static ToolbarUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolbarUiBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Passes R.layout.toolbar_ui so the binding created matches this layout.
        return (ToolbarUiBinding)bind(_bindingComponent, view, R.layout.toolbar_ui);
    }
}
