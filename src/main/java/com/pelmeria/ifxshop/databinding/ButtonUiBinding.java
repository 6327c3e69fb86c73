/*
 * Declares the binding for the button_ui layout. It exposes the MaterialButton root as button and
 * keeps two bindable inputs, a ButtonStyle and the label text. The static inflate and bind
 * factories create the binding either by inflating button_ui or by attaching to a view already
 * inflated from it. The short overloads fill in DataBindingUtil's default component and forward to
 * the component-taking ones. Both setters are abstract, so the concrete subclass decides when and
 * how each input reaches the button.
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

import com.pelmeria.android.ui.button.ButtonStyle;
import com.pelmeria.ifxshop.R;

public abstract class ButtonUiBinding extends ViewDataBinding {
  /**
   * Root view of the layout; both the style properties and the text are applied to it.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton button;

  @Bindable
  protected ButtonStyle mStyle;

  /**
   * Label for the button, null until setText is called.
   */
  @Bindable
  protected CharSequence mText;

  protected ButtonUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setStyle(@Nullable ButtonStyle style);

  @Nullable
  public ButtonStyle getStyle() {
    return mStyle;
  }

  public abstract void setText(@Nullable CharSequence text);

  @Nullable
  public CharSequence getText() {
    return mText;
  }

  @NonNull
  public static ButtonUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static ButtonUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates button_ui and binds it in one step; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ButtonUiBinding>inflateInternal(inflater, R.layout.button_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static ButtonUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ButtonUiBinding>inflateInternal(inflater, R.layout.button_ui, null, false, component);
  }

  @NonNull
  public static ButtonUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @CallSuper
  @NonNull
  public static ButtonUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the button_ui id so the view is bound as this layout, then narrows the general result
    // to ButtonUiBinding.
    return (ButtonUiBinding)bind(component, view, R.layout.button_ui);
  }
}
