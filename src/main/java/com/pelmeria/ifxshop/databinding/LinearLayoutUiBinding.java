/*
 * Declares the binding for the linear_layout_ui layout. It exposes the inflated LinearLayout as a
 * final field and holds a bindable LinearLayoutStyle that a concrete subclass applies to that
 * view. Every static inflate and bind factory ends in ViewDataBinding with
 * R.layout.linear_layout_ui, and the shorter overloads fill in DataBindingUtil's default
 * component. Callers inflate or bind first, then call setStyle. getStyle returns the last style
 * stored, or null before one is set.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class LinearLayoutUiBinding extends ViewDataBinding {
  /**
   * The root view of the layout, assigned once in the constructor and never replaced, so callers
   * may keep a reference to it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @Bindable
  protected LinearLayoutStyle mStyle;

  protected LinearLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
  }

  /**
   * Implementations must store the style and schedule a rebind. Null is accepted.
   */
  public abstract void setStyle(@Nullable LinearLayoutStyle style);

  @Nullable
  public LinearLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<LinearLayoutUiBinding>inflateInternal(inflater, R.layout.linear_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout params from a container.
    return ViewDataBinding.<LinearLayoutUiBinding>inflateInternal(inflater, R.layout.linear_layout_ui, null, false, component);
  }

  @NonNull
  public static LinearLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from linear_layout_ui instead of inflating a new one.
    return (LinearLayoutUiBinding)bind(component, view, R.layout.linear_layout_ui);
  }
}
