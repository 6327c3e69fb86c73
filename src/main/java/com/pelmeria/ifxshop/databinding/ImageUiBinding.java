/*
 * Declares the typed handle for the image_ui layout: one RoundedImageView plus a bindable
 * ImageStyle. Instances come from the static inflate and bind methods, which go through
 * ViewDataBinding with the default binding component unless one is given. The subclass implements
 * setStyle and turns the style into view properties.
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

public abstract class ImageUiBinding extends ViewDataBinding {
    /**
     * The rounded image view at the layout's root, which receives every styled property.
     */
    @NonNull
    public final com.pelmeria.android.common.widget.RoundedImageView image;

    /**
     * The style last passed to setStyle, which may be null; getStyle returns it as is.
     */
    @Bindable
    protected com.pelmeria.android.ui.image.ImageStyle mStyle;

    /**
     * image is the view already found in the inflated tree; _localFieldCount is forwarded to the
     * base for its observable field tracking.
     */
    protected ImageUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelmeria.android.common.widget.RoundedImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.image.ImageStyle Style);

    @Nullable
    public com.pelmeria.android.ui.image.ImageStyle getStyle() {
        return mStyle;
    }

    /**
     * Inflates image_ui under root, attaching it only if attachToRoot is true, with the default
     * binding component.
     */
    @NonNull
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ImageUiBinding)inflateInternal(inflater, R.layout.image_ui, root, attachToRoot, component);
    }
    /**
     * Without a parent the root gets no container layout params and is not attached.
     */
    @NonNull
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ImageUiBinding)inflateInternal(inflater, R.layout.image_ui, null, false, component);
    }
    /**
     * Binds to a view tree already inflated from image_ui instead of inflating a new one.
     */
    public static ImageUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageUiBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImageUiBinding)bind(component, view, R.layout.image_ui);
    }
}
