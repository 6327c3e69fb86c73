/*
 * Base binding for the switch_ui layout. It holds the root SwitchMaterial as control and a
 * bindable SwitchStyle, and leaves setStyle to a subclass that applies the style. Each static
 * inflate and bind helper resolves through ViewDataBinding with R.layout.switch_ui. Overloads
 * without a component supply DataBindingUtil's default.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelmeria.ifxshop.R;

public abstract class SwitchUiBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setStyle and read back through getStyle. It is null until a style is
     * assigned.
     */
    @Bindable
    protected com.pelmeria.android.ui.input.switch_control.SwitchStyle mStyle;

    /**
     * The root SwitchMaterial, fixed once the constructor runs. The subclass supplies it from the
     * mapped views.
     */
    public final SwitchMaterial control;


    protected SwitchUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SwitchMaterial control) {
        super(_bindingComponent, _root, _localFieldCount);
        this.control = control;
    }

    public abstract void setStyle(@Nullable com.pelmeria.android.ui.input.switch_control.SwitchStyle Style);

    @Nullable
    public com.pelmeria.android.ui.input.switch_control.SwitchStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and keeps the parent and attach flag supplied by the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<SwitchUiBinding>inflateInternal(inflater, R.layout.switch_ui, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the control comes back detached, and the
        // caller must add it to a hierarchy.
        return ViewDataBinding.<SwitchUiBinding>inflateInternal(inflater, R.layout.switch_ui, null, false, bindingComponent);
    }

    public static SwitchUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchUiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Resolves the binding for the given view against switch_ui's layout id, then narrows it
        // to this type.
        return (SwitchUiBinding)bind(bindingComponent, view, R.layout.switch_ui);
    }

}
