/*
 * Declares the binding for the auto_grid_layout_ui layout. It holds the layout's single
 * AutoGridLayout view as grid and the current AutoGridLayoutStyle. Its static factories either
 * inflate that layout or attach to a view already inflated from it. Each short factory fills in
 * DataBindingUtil's default component and forwards to its component-taking twin, which passes the
 * layout id on to ViewDataBinding. setStyle is abstract, so the concrete subclass decides how a
 * new style reaches grid.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.autogrid.AutoGridLayout;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class AutoGridLayoutUiBinding extends ViewDataBinding {
  /**
   * Root view of the layout, handed in by the subclass constructor; every style property is
   * applied to this view.
   */
  @NonNull
  public final AutoGridLayout grid;

  @Bindable
  protected AutoGridLayoutStyle mStyle;

  protected AutoGridLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoGridLayout grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }

  public abstract void setStyle(@Nullable AutoGridLayoutStyle style);

  @Nullable
  public AutoGridLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<AutoGridLayoutUiBinding>inflateInternal(inflater, R.layout.auto_grid_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutoGridLayoutUiBinding>inflateInternal(inflater, R.layout.auto_grid_layout_ui, null, false, component);
  }

  @NonNull
  public static AutoGridLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static AutoGridLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick this layout's concrete binding, and the cast narrows the
    // general ViewDataBinding result.
    return (AutoGridLayoutUiBinding)bind(component, view, R.layout.auto_grid_layout_ui);
  }
}
