/*
 * Base binding for the scroll_ui layout. It exposes the root ScrollView and a bindable
 * ScrollStyle, and leaves setStyle to a subclass that applies the style to the view. Every static
 * inflate and bind helper goes through ViewDataBinding with R.layout.scroll_ui. Overloads that
 * take no component fill in DataBindingUtil's default component.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.R;

public abstract class ScrollUiBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setStyle and returned by getStyle. It is null until a style is
     * set.
     */
    @Bindable
    protected com.pelmeria.android.ui.scroll.ScrollStyle mStyle;

    /**
     * The layout's root view, fixed at construction and handed in by the subclass from its mapped
     * views.
     */
    public final ScrollView scrollView;


    protected ScrollUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    public abstract void setStyle(@Nullable com.pelmeria.android.ui.scroll.ScrollStyle Style);

    @Nullable
    public com.pelmeria.android.ui.scroll.ScrollStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component-taking overload with the default component, keeping the
        // caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<ScrollUiBinding>inflateInternal(inflater, R.layout.scroll_ui, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // This passes a null parent and attachToRoot false, so the inflated ScrollView is left
        // unattached for the caller to add.
        return ViewDataBinding.<ScrollUiBinding>inflateInternal(inflater, R.layout.scroll_ui, null, false, bindingComponent);
    }

    public static ScrollUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScrollUiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The base bind looks up the binding for the view against the scroll_ui layout id. The
        // cast narrows the generic result to this type.
        return (ScrollUiBinding)bind(bindingComponent, view, R.layout.scroll_ui);
    }

}
