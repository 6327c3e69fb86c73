/*
 * Maps layout resource ids and view tags to generated binding classes for three layouts. A layout
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. The view's tag
 * must then equal the expected "layout/<name>_0" string before a binding is built. getLayoutId
 * goes the other way, from tag to layout id, and convertBrIdToString turns BR ids back into
 * property names. Layouts outside the table yield null from this mapper, and collectDependencies
 * lists the mappers of five other modules.
 */
package com.pelmeria.wholesale;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.wholesale.databinding.CarouselUiBindingImpl;
import com.pelmeria.wholesale.databinding.GridUiBindingImpl;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CAROUSELUI = 1;

  private static final int LAYOUT_GRIDUI = 2;

  private static final int LAYOUT_LEGACYWORLDASSORTMENTTITLE = 3;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants. SparseIntArray.get returns 0 for
   * an unknown key, so 0 means "not one of ours" and the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_ui, LAYOUT_CAROUSELUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_ui, LAYOUT_GRIDUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.legacy_world_assortment_title, LAYOUT_LEGACYWORLDASSORTMENTTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A lookup result of 0 skips the switch and falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so every known layout needs a non-null tag or a
      // RuntimeException is thrown.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CAROUSELUI: {
          // Only the _0 tag is accepted; any other tag for a known layout, for example
          // "layout/carousel_ui_1", throws IllegalArgumentException instead of returning null.
          if("layout/carousel_ui_0".equals(tag)) {
            return new CarouselUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for carousel_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDUI: {
          if("layout/grid_ui_0".equals(tag)) {
            return new GridUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_LEGACYWORLDASSORTMENTTITLE: {
          if("layout/legacy_world_assortment_title_0".equals(tag)) {
            return new LegacyWorldAssortmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for legacy_world_assortment_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tag reaches return null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which is mapped to 0 rather than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..5 return null, because SparseArray.get returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelmeria.android.DataBinderMapperImpl());
    result.add(new com.pelmeria.appcenter.DataBinderMapperImpl());
    result.add(new com.pelmeria.ifxshop.DataBinderMapperImpl());
    result.add(new com.pelmeria.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names mirror the BR constants one-to-one. The table is filled the first time this nested
   * class is used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionStyle");
      sKeys.put(2, "chevronStyle");
      sKeys.put(3, "style");
      sKeys.put(4, "text");
      sKeys.put(5, "titleStyle");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: tag string to R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/carousel_ui_0", R.layout.carousel_ui);
      sKeys.put("layout/grid_ui_0", R.layout.grid_ui);
      sKeys.put("layout/legacy_world_assortment_title_0", R.layout.legacy_world_assortment_title);
    }
  }
}
