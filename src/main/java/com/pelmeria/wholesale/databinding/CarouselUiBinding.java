/*
 * Data-binding base for the carousel_ui layout. It exposes the InfiniteCoverFlow and its
 * RelativeLayout container as fields, and holds a CarouselStyle variable whose values a subclass
 * applies to those views. The static inflate methods create the layout, optionally under a parent
 * view, while bind wraps a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component. setStyle is abstract so the implementation can record the
 * change and schedule a rebind.
 */
package com.pelmeria.wholesale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.carousel.CarouselStyle;

public abstract class CarouselUiBinding extends ViewDataBinding {
  @NonNull
  public final InfiniteCoverFlow carousel;

  @NonNull
  public final RelativeLayout carouselContainer;

  @Bindable
  protected CarouselStyle mStyle;

  protected CarouselUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfiniteCoverFlow carousel, RelativeLayout carouselContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carousel = carousel;
    this.carouselContainer = carouselContainer;
  }

  public abstract void setStyle(@Nullable CarouselStyle style);

  @Nullable
  public CarouselStyle getStyle() {
    return mStyle;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters, or none if it is null.
   */
  @NonNull
  public static CarouselUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarouselUiBinding>inflateInternal(inflater, R.layout.carousel_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root view to a hierarchy
   * itself.
   */
  @NonNull
  @Deprecated
  public static CarouselUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CarouselUiBinding>inflateInternal(inflater, R.layout.carousel_ui, null, false, component);
  }

  /**
   * The view must be the root of an inflated carousel_ui layout, since the result of the lookup is
   * cast to this type.
   */
  public static CarouselUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (CarouselUiBinding)bind(component, view, R.layout.carousel_ui);
  }
}
