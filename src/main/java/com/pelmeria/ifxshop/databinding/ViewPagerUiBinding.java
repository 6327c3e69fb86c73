/*
 * Declares the bindable base for the view_pager_ui layout: a single IfxViewPager field plus a
 * ViewPagerStyle variable read through getStyle. The static inflate and bind overloads all reach
 * the library's inflateInternal or bind with this layout id. The overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.viewpager.ViewPagerStyle;

public abstract class ViewPagerUiBinding extends ViewDataBinding {

    // views
    public final androidx.viewpager.widget.IfxViewPager viewPager;
    // variables
    @Bindable
    protected ViewPagerStyle mStyle;

    /**
     * The view pager is captured once here; the subclass locates it before calling this
     * constructor.
     */
    protected ViewPagerUiBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        androidx.viewpager.widget.IfxViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
    /**
     * Implementations store the style and schedule a rebind; getStyle returns the stored
     * reference.
     */
    public abstract void setStyle(@Nullable ViewPagerStyle Style);
    @Nullable
    public ViewPagerStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates view_pager_ui into parent; attachToParent decides whether the root is added to
        // it.
        return androidx.databinding.ViewDataBinding.<ViewPagerUiBinding>inflateInternal(inflater, com.pelmeria.ifxshop.R.layout.view_pager_ui, parent, attachToParent, component);
    }
    @NonNull
    public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so the root's layout params are not resolved against a
        // container.
        return androidx.databinding.ViewDataBinding.<ViewPagerUiBinding>inflateInternal(inflater, com.pelmeria.ifxshop.R.layout.view_pager_ui, null, false, component);
    }
    public static ViewPagerUiBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewPagerUiBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from view_pager_ui.
        return (ViewPagerUiBinding)bind(component, view, com.pelmeria.ifxshop.R.layout.view_pager_ui);
    }
}
