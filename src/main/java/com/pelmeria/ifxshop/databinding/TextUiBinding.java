/*
 * Typed holder for the text_ui layout, exposing its TextView as textLabel and two bindable
 * variables, a TextStyle and a CharSequence. The setters are abstract; the getters return the
 * stored values, which are null until set. Static inflate and bind overloads reach ViewDataBinding
 * with R.layout.text_ui and fill in the default binding component when none is given.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;

public abstract class TextUiBinding extends ViewDataBinding {
    @NonNull
    public final TextView textLabel;
    // variables
    @Bindable
    @Nullable
    protected TextStyle mStyle;
    @Bindable
    @Nullable
    protected CharSequence mText;

    /**
     * The single TextView arrives already mapped from the layout and is kept as a final public
     * field.
     */
    protected TextUiBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView textLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textLabel = textLabel;
    }
    /**
     * In TextUiBindingImpl this stores the style, sets its dirty bit and requests a rebind; null
     * is accepted.
     */
    public abstract void setStyle(@Nullable TextStyle Style);
    @Nullable
    public TextStyle getStyle() {
        return mStyle;
    }
    /**
     * In TextUiBindingImpl this stores the text, sets its own dirty bit and requests a rebind,
     * leaving style attributes untouched.
     */
    public abstract void setText(@Nullable CharSequence Text);
    @Nullable
    public CharSequence getText() {
        return mText;
    }

    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflates text_ui under root, attaching it only when attachToRoot is true, and casts the
        // binding created for it.
        return (TextUiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.text_ui, root, attachToRoot, _bindingComponent);
    }
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With no parent, the view is inflated detached and without layout parameters from a
        // parent.
        return (TextUiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.text_ui, null, false, _bindingComponent);
    }
    public static TextUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TextUiBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Passes R.layout.text_ui so the binding created matches this layout.
        return (TextUiBinding)bind(_bindingComponent, view, R.layout.text_ui);
    }
}
