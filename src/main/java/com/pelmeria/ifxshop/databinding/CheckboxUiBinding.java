/*
 * Declares the binding for the checkbox_ui layout. It exposes the CheckBox root as checkbox and
 * keeps a bindable CheckboxStyle with a getter and an abstract setter. The static inflate and bind
 * factories either inflate checkbox_ui or attach to a view already inflated from it. The short
 * overloads add DataBindingUtil's default component and forward to the overloads that take a
 * component.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.input.checkbox.CheckboxStyle;
import com.pelmeria.ifxshop.R;

public abstract class CheckboxUiBinding extends ViewDataBinding {
  /**
   * Root view of checkbox_ui, set once in the constructor from the view passed in.
   */
  @NonNull
  public final CheckBox checkbox;

  @Bindable
  protected CheckboxStyle mStyle;

  protected CheckboxUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  public abstract void setStyle(@Nullable CheckboxStyle style);

  @Nullable
  public CheckboxStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and does not receive the
    // inflated view.
    return ViewDataBinding.<CheckboxUiBinding>inflateInternal(inflater, R.layout.checkbox_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckboxUiBinding>inflateInternal(inflater, R.layout.checkbox_ui, null, false, component);
  }

  @NonNull
  public static CheckboxUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static CheckboxUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The checkbox_ui id selects the binding for the view, and the cast narrows the general
    // result.
    return (CheckboxUiBinding)bind(component, view, R.layout.checkbox_ui);
  }
}
