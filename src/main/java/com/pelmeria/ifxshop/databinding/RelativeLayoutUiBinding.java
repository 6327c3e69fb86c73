/*
 * Declares the binding for the relative_layout_ui layout. It exposes the inflated RelativeLayout
 * as a final field and holds a bindable RelativeLayoutStyle for a concrete subclass to apply.
 * Every inflate and bind factory ends in ViewDataBinding with R.layout.relative_layout_ui, and the
 * overloads without a component pass DataBindingUtil's default one. Callers inflate or bind, then
 * set a style. getStyle returns the stored one or null.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class RelativeLayoutUiBinding extends ViewDataBinding {
  /**
   * The RelativeLayout at the root of the layout, assigned once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @Bindable
  protected RelativeLayoutStyle mStyle;

  protected RelativeLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayout = relativeLayout;
  }

  /**
   * Each implementation must keep the style and schedule a rebind. Null is a valid argument.
   */
  public abstract void setStyle(@Nullable RelativeLayoutStyle style);

  @Nullable
  public RelativeLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not attached.
    return ViewDataBinding.<RelativeLayoutUiBinding>inflateInternal(inflater, R.layout.relative_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view receives no container layout params.
    return ViewDataBinding.<RelativeLayoutUiBinding>inflateInternal(inflater, R.layout.relative_layout_ui, null, false, component);
  }

  @NonNull
  public static RelativeLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RelativeLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from relative_layout_ui, so no new view is created.
    return (RelativeLayoutUiBinding)bind(component, view, R.layout.relative_layout_ui);
  }
}
