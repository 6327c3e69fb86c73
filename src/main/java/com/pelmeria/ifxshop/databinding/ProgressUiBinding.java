/*
 * Declares the binding for the progress_ui layout. It exposes the inflated LinearProgressIndicator
 * as a final field and holds a bindable ProgressStyle that a concrete subclass applies to it.
 * Every inflate and bind factory ends in ViewDataBinding with R.layout.progress_ui, and the
 * overloads without a component use DataBindingUtil's default one. After inflating, callers set a
 * style. getStyle returns the last one stored, or null before that.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelmeria.android.ui.progress.ProgressStyle;
import com.pelmeria.ifxshop.R;

public abstract class ProgressUiBinding extends ViewDataBinding {
  /**
   * The indicator at the root of the layout, assigned once in the constructor and never replaced.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @Bindable
  protected ProgressStyle mStyle;

  protected ProgressUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  /**
   * Implementations store the style and schedule a rebind. Null is allowed.
   */
  public abstract void setStyle(@Nullable ProgressStyle style);

  @Nullable
  public ProgressStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the indicator is not added to
    // it.
    return ViewDataBinding.<ProgressUiBinding>inflateInternal(inflater, R.layout.progress_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied.
    return ViewDataBinding.<ProgressUiBinding>inflateInternal(inflater, R.layout.progress_ui, null, false, component);
  }

  @NonNull
  public static ProgressUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to an indicator already inflated from progress_ui, without inflating a
    // new one.
    return (ProgressUiBinding)bind(component, view, R.layout.progress_ui);
  }
}
