/*
 * Base binding for the tab_bar_ui layout. It holds the root CustomTabLayout as layout_2 and a
 * bindable TabBarStyle, and leaves setStyle abstract for a subclass to apply the style. All static
 * inflate and bind helpers route through ViewDataBinding with R.layout.tab_bar_ui. Overloads
 * lacking a component use DataBindingUtil's default component.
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

import com.pelmeria.android.ui.tab.CustomTabLayout;
import com.pelmeria.ifxshop.R;

public abstract class TabBarUiBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setStyle and exposed through getStyle. It holds null until a style
     * is set.
     */
    @Bindable
    protected com.pelmeria.android.ui.tabbar.TabBarStyle mStyle;

    /**
     * The layout's root CustomTabLayout, fixed at construction and passed in by the subclass.
     */
    public final CustomTabLayout layout_2;


    protected TabBarUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTabLayout layout_2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout_2 = layout_2;
    }

    public abstract void setStyle(@Nullable com.pelmeria.android.ui.tabbar.TabBarStyle Style);

    @Nullable
    public com.pelmeria.android.ui.tabbar.TabBarStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and passes the caller's parent and attach choice through
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<TabBarUiBinding>inflateInternal(inflater, R.layout.tab_bar_ui, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns an unattached view, which the caller is
        // expected to place.
        return ViewDataBinding.<TabBarUiBinding>inflateInternal(inflater, R.layout.tab_bar_ui, null, false, bindingComponent);
    }

    public static TabBarUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TabBarUiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view against the tab_bar_ui layout id and casts the result
        // to this type.
        return (TabBarUiBinding)bind(bindingComponent, view, R.layout.tab_bar_ui);
    }

}
