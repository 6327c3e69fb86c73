/*
 * Declares the bindable base for the transitioning_image_ui layout, holding a RoundedFrameLayout
 * container, two AppCompatImageViews and an ImageStyle variable. Its static inflate and bind
 * overloads all resolve to the library's inflateInternal or bind calls with this layout id. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.image.ImageStyle;

public abstract class TransitioningImageUiBinding extends ViewDataBinding {

    // views
    public final com.pelmeria.android.common.widget.frame.RoundedFrameLayout container;
    public final androidx.appcompat.widget.AppCompatImageView imageOne;
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;
    // variables
    @Bindable
    protected ImageStyle mStyle;

    /**
     * _localFieldCount is passed to the library to size its table of observed fields.
     */
    protected TransitioningImageUiBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        com.pelmeria.android.common.widget.frame.RoundedFrameLayout container,
        androidx.appcompat.widget.AppCompatImageView imageOne,
        androidx.appcompat.widget.AppCompatImageView imageTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }
    /**
     * Implementations are expected to store the style and schedule a rebind; getStyle only returns
     * the last stored value.
     */
    public abstract void setStyle(@Nullable ImageStyle Style);
    @Nullable
    public ImageStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component so callers need not supply one.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates transitioning_image_ui into parent; attachToParent decides whether the root is
        // added to it, as with LayoutInflater.
        return androidx.databinding.ViewDataBinding.<TransitioningImageUiBinding>inflateInternal(inflater, com.pelmeria.ifxshop.R.layout.transitioning_image_ui, parent, attachToParent, component);
    }
    @NonNull
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root's layout params are not resolved
        // against a container.
        return androidx.databinding.ViewDataBinding.<TransitioningImageUiBinding>inflateInternal(inflater, com.pelmeria.ifxshop.R.layout.transitioning_image_ui, null, false, component);
    }
    public static TransitioningImageUiBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransitioningImageUiBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout; the cast assumes the view was inflated
        // from transitioning_image_ui.
        return (TransitioningImageUiBinding)bind(component, view, com.pelmeria.ifxshop.R.layout.transitioning_image_ui);
    }
}
