/*
 * Declares the binding for the recycler_ui layout. It exposes the inflated RecyclerView as a final
 * field and keeps a bindable RecyclerStyle that a concrete subclass applies to it. All inflate and
 * bind factories resolve to ViewDataBinding with R.layout.recycler_ui, and the shorter forms
 * supply DataBindingUtil's default component. Callers create the binding, then set a style.
 * getStyle yields the last one stored, or null.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.ifxshop.R;

public abstract class RecyclerUiBinding extends ViewDataBinding {
  /**
   * The RecyclerView at the layout's root, set once in the constructor.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected RecyclerStyle mStyle;

  protected RecyclerUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the style and request a rebind. Null is accepted.
   */
  public abstract void setStyle(@Nullable RecyclerStyle style);

  @Nullable
  public RecyclerStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes only layout params and the RecyclerView is not
    // added to it.
    return ViewDataBinding.<RecyclerUiBinding>inflateInternal(inflater, R.layout.recycler_ui, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so no container layout params are applied to the inflated view.
    return ViewDataBinding.<RecyclerUiBinding>inflateInternal(inflater, R.layout.recycler_ui, null, false, component);
  }

  @NonNull
  public static RecyclerUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing recycler_ui view instead of inflating one.
    return (RecyclerUiBinding)bind(component, view, R.layout.recycler_ui);
  }
}
