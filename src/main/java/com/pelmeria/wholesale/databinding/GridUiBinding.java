/*
 * Data-binding base for the grid_ui layout. It exposes a StableGridView and its FrameLayout
 * container as fields, and holds a GridStyle variable whose values a subclass applies to them. The
 * inflate overloads create the layout, either under an optional parent or detached, and the bind
 * overloads wrap a view that is already inflated. Overloads without a component argument use
 * DataBindingUtil's default component. setStyle is abstract so the implementation can mark the
 * change and request a rebind.
 */
package com.pelmeria.wholesale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.StableGridView;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.gridlayout.GridStyle;

public abstract class GridUiBinding extends ViewDataBinding {
  @NonNull
  public final StableGridView grid;

  @NonNull
  public final FrameLayout gridContainer;

  @Bindable
  protected GridStyle mStyle;

  protected GridUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StableGridView grid, FrameLayout gridContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.gridContainer = gridContainer;
  }

  public abstract void setStyle(@Nullable GridStyle style);

  @Nullable
  public GridStyle getStyle() {
    return mStyle;
  }

  /**
   * With attachToRoot true the inflated grid is added to root; otherwise root, if given, only
   * supplies layout parameters.
   */
  @NonNull
  public static GridUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GridUiBinding>inflateInternal(inflater, R.layout.grid_ui, root, attachToRoot, component);
  }

  @NonNull
  public static GridUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  @Deprecated
  public static GridUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GridUiBinding>inflateInternal(inflater, R.layout.grid_ui, null, false, component);
  }

  /**
   * The view must be the root of a grid_ui layout, as the lookup result is cast to this type.
   */
  public static GridUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (GridUiBinding)bind(component, view, R.layout.grid_ui);
  }
}
