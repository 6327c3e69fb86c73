/*
 * Declares the binding for the caret_cell_ui layout. It exposes the root LinearLayout as container
 * and an ImageView within it as caret, and it keeps a bindable CaretCellStyle. The static inflate
 * and bind factories either inflate caret_cell_ui or attach to a view already inflated from it.
 * The short overloads add DataBindingUtil's default component and forward to the overloads that
 * take a component. setStyle is abstract, and the concrete subclass applies the style only to
 * container.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.ifxshop.R;

public abstract class CaretCellUiBinding extends ViewDataBinding {
  /**
   * Image view found in the layout by its id; it is exposed to callers but receives no style
   * properties from this binding.
   */
  @NonNull
  public final ImageView caret;

  /**
   * Root of the layout and the only view the style is applied to.
   */
  @NonNull
  public final LinearLayout container;

  @Bindable
  protected CaretCellStyle mStyle;

  protected CaretCellUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView caret, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caret = caret;
    this.container = container;
  }

  public abstract void setStyle(@Nullable CaretCellStyle style);

  @Nullable
  public CaretCellStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates caret_cell_ui; with attachToRoot false, the inflated view is not added to root.
    return ViewDataBinding.<CaretCellUiBinding>inflateInternal(inflater, R.layout.caret_cell_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CaretCellUiBinding>inflateInternal(inflater, R.layout.caret_cell_ui, null, false, component);
  }

  @NonNull
  public static CaretCellUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static CaretCellUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The caret_cell_ui id tells the library which binding to build for the view; the cast narrows
    // the result to this type.
    return (CaretCellUiBinding)bind(component, view, R.layout.caret_cell_ui);
  }
}
