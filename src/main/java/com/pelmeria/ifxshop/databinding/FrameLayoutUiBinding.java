/*
 * Declares the binding for the frame_layout_ui layout. It holds the layout's FrameLayout and a
 * bindable FrameLayoutStyle whose setter a subclass implements. All inflate and bind factories end
 * in ViewDataBinding calls with that layout id, and the shorter forms add the default binding
 * component.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class FrameLayoutUiBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument, which is the view found when the layout was
   * mapped.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the last style given to setStyle; getStyle returns it, and it is null before any style
   * is set.
   */
  @Bindable
  protected FrameLayoutStyle mStyle;

  protected FrameLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  public abstract void setStyle(@Nullable FrameLayoutStyle style);

  @Nullable
  public FrameLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged.
    return ViewDataBinding.<FrameLayoutUiBinding>inflateInternal(inflater, R.layout.frame_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached; the caller adds the returned root.
    return ViewDataBinding.<FrameLayoutUiBinding>inflateInternal(inflater, R.layout.frame_layout_ui, null, false, component);
  }

  @NonNull
  public static FrameLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout instead of inflating one, and casts the result.
    return (FrameLayoutUiBinding)bind(component, view, R.layout.frame_layout_ui);
  }
}
