/*
 * Declares the binding for the circle_view_pager_indicator_ui layout. It holds the layout's
 * CirclePageIndicator and a bindable style, while a subclass implements setStyle. Every inflate
 * and bind factory resolves to ViewDataBinding with that one layout id, and the shorter overloads
 * fill in the default binding component.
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

import com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator;
import com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle;
import com.pelmeria.ifxshop.R;

public abstract class CircleViewPagerIndicatorUiBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass found while mapping the layout.
   */
  @NonNull
  public final CirclePageIndicator circleIndicator;

  /**
   * Written by the subclass's setStyle; getStyle returns null until a style has been set.
   */
  @Bindable
  protected CircleViewPagerIndicatorStyle mStyle;

  protected CircleViewPagerIndicatorUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CirclePageIndicator circleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIndicator = circleIndicator;
  }

  public abstract void setStyle(@Nullable CircleViewPagerIndicatorStyle style);

  @Nullable
  public CircleViewPagerIndicatorStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot straight through, so the view is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CircleViewPagerIndicatorUiBinding>inflateInternal(inflater, R.layout.circle_view_pager_indicator_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, which leaves the caller to add the root view.
    return ViewDataBinding.<CircleViewPagerIndicatorUiBinding>inflateInternal(inflater, R.layout.circle_view_pager_indicator_ui, null, false, component);
  }

  @NonNull
  public static CircleViewPagerIndicatorUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CircleViewPagerIndicatorUiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating a new one, and casts the
    // result to this type.
    return (CircleViewPagerIndicatorUiBinding)bind(component, view, R.layout.circle_view_pager_indicator_ui);
  }
}
