/*
 * Base data binding for the legacy_world_assortment_title layout. It holds the three style
 * variables and the inflate and bind entry points, and a concrete subclass applies the styles to
 * the views. The setters are abstract so the subclass can mark its view dirty and schedule a
 * rebind. The getters only read the protected fields that the subclass writes. Every inflate
 * overload ends in inflateInternal with this same layout id.
 */
package com.pelmeria.wholesale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.wholesale.R;

/**
 * Binding for the legacy_world_assortment_title layout: a title, then the catalogAll link made of
 * an action text and a chevron. Only catalogAll is public, for its click listener.
 */
public abstract class LegacyWorldAssortmentTitleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout catalogAll;

  @Bindable
  protected TextStyle mTitleStyle;

  @Bindable
  protected TextStyle mActionStyle;

  @Bindable
  protected ImageStyle mChevronStyle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the shown subclass
   * passes 0.
   */
  protected LegacyWorldAssortmentTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout catalogAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogAll = catalogAll;
  }

  public abstract void setTitleStyle(@Nullable TextStyle titleStyle);

  @Nullable
  public TextStyle getTitleStyle() {
    return mTitleStyle;
  }

  public abstract void setActionStyle(@Nullable TextStyle actionStyle);

  @Nullable
  public TextStyle getActionStyle() {
    return mActionStyle;
  }

  public abstract void setChevronStyle(@Nullable ImageStyle chevronStyle);

  @Nullable
  public ImageStyle getChevronStyle() {
    return mChevronStyle;
  }

  @NonNull
  public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component and delegate to
    // the deprecated forms that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<LegacyWorldAssortmentTitleBinding>inflateInternal(inflater, R.layout.legacy_world_assortment_title, root, attachToRoot, component);
  }

  @NonNull
  public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and its root layout parameters are
    // not resolved against a parent.
    return ViewDataBinding.<LegacyWorldAssortmentTitleBinding>inflateInternal(inflater, R.layout.legacy_world_assortment_title, null, false, component);
  }

  public static LegacyWorldAssortmentTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LegacyWorldAssortmentTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type holds because the layout id passed is this binding's own layout.
    return (LegacyWorldAssortmentTitleBinding)bind(component, view, R.layout.legacy_world_assortment_title);
  }
}
