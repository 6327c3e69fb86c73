/*
 * Resolves this module's Android data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The switch
 * case for that local id checks the root view's tag and constructs the matching binding.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup,
 * while convertBrIdToString names ids from InnerBrLookup. All tables are static, filled once by
 * class initializers and only read afterwards, so each layout must appear consistently in the
 * constants, both lookups and the switch.
 */
package com.pelmeria.ifxshop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.databinding.AutoGridLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ButtonUiBindingImpl;
import com.pelmeria.ifxshop.databinding.CaretCellUiBindingImpl;
import com.pelmeria.ifxshop.databinding.CheckboxUiBindingImpl;
import com.pelmeria.ifxshop.databinding.CircleViewPagerIndicatorUiBindingImpl;
import com.pelmeria.ifxshop.databinding.EditTextUiBindingImpl;
import com.pelmeria.ifxshop.databinding.FrameLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.GridLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ImageGridBindingImpl;
import com.pelmeria.ifxshop.databinding.ImageUiBindingImpl;
import com.pelmeria.ifxshop.databinding.LinearLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ProgressUiBindingImpl;
import com.pelmeria.ifxshop.databinding.RecyclerUiBindingImpl;
import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ScrollUiBindingImpl;
import com.pelmeria.ifxshop.databinding.SwitchUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TabBarUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TabUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TextUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ToolbarUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TransitioningImageUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ViewPagerUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ViewUiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one kind of query. Unknown layouts, tags or ids yield null or 0; only a
 * known layout whose tag is missing or wrong throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 23 with no gaps and serve only as switch labels. 0 stays free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
   * layout.
   */
  private static final int LAYOUT_AUTOGRIDLAYOUTUI = 1;

  private static final int LAYOUT_BUTTONUI = 2;

  private static final int LAYOUT_CARETCELLUI = 3;

  private static final int LAYOUT_CHECKBOXUI = 4;

  private static final int LAYOUT_CIRCLEVIEWPAGERINDICATORUI = 5;

  private static final int LAYOUT_EDITTEXTUI = 6;

  private static final int LAYOUT_FRAMELAYOUTUI = 7;

  private static final int LAYOUT_GRIDLAYOUTUI = 8;

  private static final int LAYOUT_IMAGEGRID = 9;

  private static final int LAYOUT_IMAGEUI = 10;

  private static final int LAYOUT_LINEARLAYOUTUI = 11;

  private static final int LAYOUT_PROGRESSUI = 12;

  private static final int LAYOUT_RECYCLERUI = 13;

  private static final int LAYOUT_RELATIVELAYOUTUI = 14;

  private static final int LAYOUT_SCROLLUI = 15;

  private static final int LAYOUT_SWITCHUI = 16;

  private static final int LAYOUT_TABBARUI = 17;

  private static final int LAYOUT_TABUI = 18;

  private static final int LAYOUT_TEXTUI = 19;

  private static final int LAYOUT_TOOLBARUI = 20;

  private static final int LAYOUT_TRANSITIONINGIMAGEUI = 21;

  private static final int LAYOUT_VIEWPAGERUI = 22;

  /**
   * The highest local id, 23, equals the number of layouts. A new layout would take 24 and need
   * entries in both lookup tables plus its own case in getDataBinder.
   */
  private static final int LAYOUT_VIEWUI = 23;

  /**
   * Maps generated layout resource ids to the local ids above. The initial capacity of 23 matches
   * the entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each resource id put here must also appear in InnerLayoutIdLookup, paired with the same tag
    // string its switch case accepts, or getLayoutId and getDataBinder will disagree about that
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui, LAYOUT_AUTOGRIDLAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.button_ui, LAYOUT_BUTTONUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.caret_cell_ui, LAYOUT_CARETCELLUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.checkbox_ui, LAYOUT_CHECKBOXUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui, LAYOUT_CIRCLEVIEWPAGERINDICATORUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.edit_text_ui, LAYOUT_EDITTEXTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.frame_layout_ui, LAYOUT_FRAMELAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.grid_layout_ui, LAYOUT_GRIDLAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.image_grid, LAYOUT_IMAGEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.image_ui, LAYOUT_IMAGEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.linear_layout_ui, LAYOUT_LINEARLAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.progress_ui, LAYOUT_PROGRESSUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.recycler_ui, LAYOUT_RECYCLERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.relative_layout_ui, LAYOUT_RELATIVELAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.scroll_ui, LAYOUT_SCROLLUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.switch_ui, LAYOUT_SWITCHUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.tab_bar_ui, LAYOUT_TABBARUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.tab_ui, LAYOUT_TABUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.text_ui, LAYOUT_TEXTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.toolbar_ui, LAYOUT_TOOLBARUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.transitioning_image_ui, LAYOUT_TRANSITIONINGIMAGEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.view_pager_ui, LAYOUT_VIEWPAGERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelmeria.ifxshop.R.layout.view_ui, LAYOUT_VIEWUI);
  }

  /**
   * Builds the binding for an inflated layout with a single root view. Example: R.layout.button_ui
   * maps to local id 2, the view's tag must be exactly "layout/button_ui_0", and then a
   * ButtonUiBindingImpl wrapping that view is returned. A layout id missing from the table returns
   * null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A missing key reads as 0, so this test alone separates known layouts from all others; the
    // tag is read only after it passes.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, an untagged root view ends in a RuntimeException instead of a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with the layout's constant string, build
      // the binding on a match, and otherwise throw IllegalArgumentException naming the layout and
      // the received tag. equals is called on the literal, so a tag that is not a String just
      // fails the match.
      switch(localizedLayoutId) {
        case  LAYOUT_AUTOGRIDLAYOUTUI: {
          // Only the "_0" variant of each tag is accepted; a tag such as
          // "layout/auto_grid_layout_ui_1" falls through to the throw below.
          if("layout/auto_grid_layout_ui_0".equals(tag)) {
            return new AutoGridLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_grid_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONUI: {
          if("layout/button_ui_0".equals(tag)) {
            return new ButtonUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for button_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CARETCELLUI: {
          if("layout/caret_cell_ui_0".equals(tag)) {
            return new CaretCellUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caret_cell_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKBOXUI: {
          if("layout/checkbox_ui_0".equals(tag)) {
            return new CheckboxUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkbox_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEVIEWPAGERINDICATORUI: {
          if("layout/circle_view_pager_indicator_ui_0".equals(tag)) {
            return new CircleViewPagerIndicatorUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_view_pager_indicator_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTUI: {
          if("layout/edit_text_ui_0".equals(tag)) {
            return new EditTextUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMELAYOUTUI: {
          if("layout/frame_layout_ui_0".equals(tag)) {
            return new FrameLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDLAYOUTUI: {
          if("layout/grid_layout_ui_0".equals(tag)) {
            return new GridLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_layout_ui is invalid. Received: " + tag);
        }
        // This layout's name and tag have no "_ui" part; the tag string must still match the
        // layout name exactly.
        case  LAYOUT_IMAGEGRID: {
          if("layout/image_grid_0".equals(tag)) {
            return new ImageGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEUI: {
          if("layout/image_ui_0".equals(tag)) {
            return new ImageUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_LINEARLAYOUTUI: {
          if("layout/linear_layout_ui_0".equals(tag)) {
            return new LinearLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for linear_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSUI: {
          if("layout/progress_ui_0".equals(tag)) {
            return new ProgressUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERUI: {
          if("layout/recycler_ui_0".equals(tag)) {
            return new RecyclerUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATIVELAYOUTUI: {
          if("layout/relative_layout_ui_0".equals(tag)) {
            return new RelativeLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for relative_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLUI: {
          if("layout/scroll_ui_0".equals(tag)) {
            return new ScrollUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHUI: {
          if("layout/switch_ui_0".equals(tag)) {
            return new SwitchUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TABBARUI: {
          if("layout/tab_bar_ui_0".equals(tag)) {
            return new TabBarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_bar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TABUI: {
          if("layout/tab_ui_0".equals(tag)) {
            return new TabUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTUI: {
          if("layout/text_ui_0".equals(tag)) {
            return new TextUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARUI: {
          if("layout/toolbar_ui_0".equals(tag)) {
            return new ToolbarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITIONINGIMAGEUI: {
          if("layout/transitioning_image_ui_0".equals(tag)) {
            return new TransitioningImageUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transitioning_image_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGERUI: {
          if("layout/view_pager_ui_0".equals(tag)) {
            return new ViewPagerUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUI: {
          if("layout/view_ui_0".equals(tag)) {
            return new ViewUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ui is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because each of the 23
    // possible local ids has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. A null or empty array gives null. For a known
   * layout, the first view must carry a tag or a RuntimeException is thrown; every other path,
   * including a known layout with a tag, returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the rest of the array is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check by turning a tag string into a layout resource id. Example:
   * "layout/text_ui_0" gives R.layout.text_ui. A null tag, or one not in the map, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null first, because auto-unboxing a null in the return would
    // throw NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup: 0, 1 and 2 give "_all", "style" and "text". Any other id
   * gives null, which is what SparseArray.get returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list of four newly constructed mappers in a fixed order: the library's
   * base adapters first, then three other modules' mappers. The capacity of 4 equals the number of
   * adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelmeria.android.DataBinderMapperImpl());
    result.add(new com.pelmeria.appcenter.DataBinderMapperImpl());
    result.add(new com.pelmeria.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Private nested holder class. Its table is built when the class is first initialized, on the
   * first call to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "style");
      sKeys.put(2, "text");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId; like InnerBrLookup, it is built on
   * first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 23 keys, one per layout. Each key must equal the tag its switch case in getDataBinder
     * accepts, and each value must be the resource id paired with that layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/auto_grid_layout_ui_0", com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui);
      sKeys.put("layout/button_ui_0", com.pelmeria.ifxshop.R.layout.button_ui);
      sKeys.put("layout/caret_cell_ui_0", com.pelmeria.ifxshop.R.layout.caret_cell_ui);
      sKeys.put("layout/checkbox_ui_0", com.pelmeria.ifxshop.R.layout.checkbox_ui);
      sKeys.put("layout/circle_view_pager_indicator_ui_0", com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui);
      sKeys.put("layout/edit_text_ui_0", com.pelmeria.ifxshop.R.layout.edit_text_ui);
      sKeys.put("layout/frame_layout_ui_0", com.pelmeria.ifxshop.R.layout.frame_layout_ui);
      sKeys.put("layout/grid_layout_ui_0", com.pelmeria.ifxshop.R.layout.grid_layout_ui);
      sKeys.put("layout/image_grid_0", com.pelmeria.ifxshop.R.layout.image_grid);
      sKeys.put("layout/image_ui_0", com.pelmeria.ifxshop.R.layout.image_ui);
      sKeys.put("layout/linear_layout_ui_0", com.pelmeria.ifxshop.R.layout.linear_layout_ui);
      sKeys.put("layout/progress_ui_0", com.pelmeria.ifxshop.R.layout.progress_ui);
      sKeys.put("layout/recycler_ui_0", com.pelmeria.ifxshop.R.layout.recycler_ui);
      sKeys.put("layout/relative_layout_ui_0", com.pelmeria.ifxshop.R.layout.relative_layout_ui);
      sKeys.put("layout/scroll_ui_0", com.pelmeria.ifxshop.R.layout.scroll_ui);
      sKeys.put("layout/switch_ui_0", com.pelmeria.ifxshop.R.layout.switch_ui);
      sKeys.put("layout/tab_bar_ui_0", com.pelmeria.ifxshop.R.layout.tab_bar_ui);
      sKeys.put("layout/tab_ui_0", com.pelmeria.ifxshop.R.layout.tab_ui);
      sKeys.put("layout/text_ui_0", com.pelmeria.ifxshop.R.layout.text_ui);
      sKeys.put("layout/toolbar_ui_0", com.pelmeria.ifxshop.R.layout.toolbar_ui);
      sKeys.put("layout/transitioning_image_ui_0", com.pelmeria.ifxshop.R.layout.transitioning_image_ui);
      sKeys.put("layout/view_pager_ui_0", com.pelmeria.ifxshop.R.layout.view_pager_ui);
      sKeys.put("layout/view_ui_0", com.pelmeria.ifxshop.R.layout.view_ui);
    }
  }
}
