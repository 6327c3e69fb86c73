/*
 * Declares the binding for the edit_text_ui layout. It holds the layout's TextInputLayout and
 * TextInputEditText, plus a bindable EditTextStyle that a subclass applies. The inflate and bind
 * factories all resolve to ViewDataBinding with that layout id, and the shorter overloads supply
 * the default binding component.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.ifxshop.R;

public abstract class EditTextUiBinding extends ViewDataBinding {
  /**
   * Outer layout view; the subclass sends size, gravity, weight, minimum size, end icon mode and
   * text size here.
   */
  @NonNull
  public final TextInputLayout editLayout;

  /**
   * The editable field; text, line, typeface, background and padding values go here.
   */
  @NonNull
  public final TextInputEditText editText;

  /**
   * Null until setStyle runs; getStyle simply returns it.
   */
  @Bindable
  protected EditTextStyle mStyle;

  protected EditTextUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout editLayout, TextInputEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editLayout = editLayout;
    this.editText = editText;
  }

  public abstract void setStyle(@Nullable EditTextStyle style);

  @Nullable
  public EditTextStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot pass through unchanged.
    return ViewDataBinding.<EditTextUiBinding>inflateInternal(inflater, R.layout.edit_text_ui, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached.
    return ViewDataBinding.<EditTextUiBinding>inflateInternal(inflater, R.layout.edit_text_ui, null, false, component);
  }

  @NonNull
  public static EditTextUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout and casts the result to this type.
    return (EditTextUiBinding)bind(component, view, R.layout.edit_text_ui);
  }
}
