/*
 * Sets up default form styling in assemble. It builds a full-size vertical layout with an opaque
 * background color, a divider style with its own opaque color, a full-size scroll style, and a
 * header style left at its factory defaults. The getters hand out the style objects themselves,
 * and each setter replaces one of them.
 */
package com.pelmeria.android.component.form;

import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = FormStyle.class)
public class DefaultFormStyle implements FormStyle, ComponentAssembly {

  /**
   * DefaultFormController reads this style and the scroll style once in its assemble, but reads
   * the header and divider styles each time it builds a form. So only replacing the latter two
   * takes effect on the next setForm.
   */
  private LinearLayoutStyle _layoutStyle;
  private SectionHeaderItemStyle _groupHeaderStyle;
  private ViewStyle _itemDividerStyle;
  private ScrollStyle _scrollStyle;

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _layoutStyle = factory.create(LinearLayoutStyle.class);
    _layoutStyle.setWidth(LayoutParams.MATCH_PARENT);
    _layoutStyle.setHeight(LayoutParams.MATCH_PARENT);
    _layoutStyle.setOrientation(LinearLayout.VERTICAL);
    // Colors are ARGB ints with a full alpha byte, so both backgrounds are opaque.
    _layoutStyle.setBackgroundColor(0xfff5f5f5);

    _itemDividerStyle = factory.create(ViewStyle.class);
    _itemDividerStyle.setBackgroundColor(0xffdcdcdc);

    _scrollStyle = factory.create(ScrollStyle.class);
    _scrollStyle.setWidth(LayoutParams.MATCH_PARENT);
    _scrollStyle.setHeight(LayoutParams.MATCH_PARENT);

    _groupHeaderStyle = factory.create(SectionHeaderItemStyle.class);
  }

  @Override
  public LinearLayoutStyle getLayoutStyle() {
    return _layoutStyle;
  }

  @Override
  public SectionHeaderItemStyle getGroupHeaderStyle() {
    return _groupHeaderStyle;
  }

  @Override
  public ViewStyle getDividerStyle() {
    return _itemDividerStyle;
  }

  @Override
  public ScrollStyle getScrollStyle() {
    return _scrollStyle;
  }

  @Override
  public void setLayoutStyle(LinearLayoutStyle _layoutStyle) {
    this._layoutStyle = _layoutStyle;
  }

  @Override
  public void setGroupHeaderStyle(SectionHeaderItemStyle _groupHeaderStyle) {
    this._groupHeaderStyle = _groupHeaderStyle;
  }

  @Override
  public void setDividerStyle(ViewStyle _itemDividerStyle) {
    this._itemDividerStyle = _itemDividerStyle;
  }

  @Override
  public void setScrollStyle(ScrollStyle _scrollStyle) {
    this._scrollStyle = _scrollStyle;
  }
}
