/*
 * Typed holder for the tab_ui layout, exposing its icon and title views and offering static ways
 * to inflate that layout or bind a view already inflated from it. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 * Those call into ViewDataBinding with R.layout.tab_ui. No bindable variables are declared, so
 * nothing here writes values into the views.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.R;

public abstract class TabUiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    /**
     * Subclass constructors pass in the already mapped icon and title views, which are kept as
     * final public fields.
     */
    protected TabUiBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView icon
        , @NonNull TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflates tab_ui under root, attaching it only when attachToRoot is true, and casts the
        // binding created for it.
        return (TabUiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_ui, root, attachToRoot, _bindingComponent);
    }
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With no parent, the view is inflated detached and without layout parameters from a
        // parent.
        return (TabUiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tab_ui, null, false, _bindingComponent);
    }
    public static TabUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TabUiBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Passes R.layout.tab_ui so the binding created matches this layout.
        return (TabUiBinding)bind(_bindingComponent, view, R.layout.tab_ui);
    }
}
