/*
 * Holds the four styles a form is drawn with: the outer scroll, the layout inside it, group
 * headers and row dividers. DefaultFormController reads them through the getters, and the setters
 * replace a style object.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FormStyle {

  public void setLayoutStyle(LinearLayoutStyle _layoutStyle);

  public void setGroupHeaderStyle(SectionHeaderItemStyle _groupHeaderStyle);

  public void setDividerStyle(ViewStyle _itemDividerStyle);

  public void setScrollStyle(ScrollStyle _scrollStyle);

  public LinearLayoutStyle getLayoutStyle();

  public SectionHeaderItemStyle getGroupHeaderStyle();

  public ViewStyle getDividerStyle();

  public ScrollStyle getScrollStyle();
}
