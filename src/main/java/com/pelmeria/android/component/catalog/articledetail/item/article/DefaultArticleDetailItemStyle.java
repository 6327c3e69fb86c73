/*
 * Builds the default styles for the article detail row: a white, padded container, a text frame
 * that fills the width the button leaves free, a large title limited to three lines, and a
 * secondary text style. The title's bottom padding is derived from the frame's minimum height and
 * the secondary text size, so the title ends just above the two secondary lines placed at the
 * bottom of the same frame. The getters return the objects created in assemble and are null before
 * it runs.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleDetailItemStyle.class)
public class DefaultArticleDetailItemStyle implements ArticleDetailItemStyle, ComponentAssembly {

  private LinearLayoutStyle _containerStyle;
  private FrameLayoutStyle _textContainerStyle;
  private TextStyle _titleStyle;
  private TextStyle _secondaryStyle;


  @Override
  public LinearLayoutStyle getContainerStyle() {
    return _containerStyle;
  }

  @Override
  public TextStyle getTitleStyle() {
    return _titleStyle;
  }

  @Override
  public TextStyle getSecondaryTextStyle() {
    return _secondaryStyle;
  }

  @Override
  public FrameLayoutStyle getTextContainerStyle() {
    return _textContainerStyle;
  }

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _containerStyle = factory.create(LinearLayoutStyle.class);
    setupContainerStyle(_containerStyle);
    // Minimum height of the text container, depending on the device.
    int minHeight = StyleUtil.getValueForDevice(75, 92);

    // The text frame holds the title and the bottom-aligned secondary lines on top of each other.
    _textContainerStyle = factory.create(FrameLayoutStyle.class);
    _textContainerStyle.setWidth(0); // Make space for the button
    // Together with width 0, the weight gives this frame all row width the button does not use.
    _textContainerStyle.setWeight(1);
    _textContainerStyle.setMinHeight(minHeight);
    _titleStyle = factory.create(PrimaryTextStyle.class);
    _titleStyle.setTextSize(AppTheme.getLargeFontSize());
    _titleStyle.setMaxLines(3);
    // The secondary style must exist before the padding below can read its text size. For example,
    // with minHeight 75 and a secondary size of 14, the title's bottom padding is 75 - 2 * 14 =
    // 47.
    _secondaryStyle = factory.create(SecondaryTextStyle.class);
    // Pad the title by the minimum height less two lines of secondary text.
    _titleStyle.setPaddingBottom(minHeight - _secondaryStyle.getTextSize() * 2);
  }

  private void setupContainerStyle(LinearLayoutStyle style) {
    style.setBackgroundColor(Color.WHITE);
    style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    style.setGravity(Gravity.CENTER_VERTICAL);
    // Turning off clipping lets the button's content draw outside the row's padding area.
    style.setClipChildren(false);
    style.setClipToPadding(false);

    // Copies each side of the theme's default padding onto the container one at a time.
    Padding padding = AppTheme.getDefaultPadding();
    style.setPaddingTop(padding.top);
    style.setPaddingRight(padding.right);
    style.setPaddingBottom(padding.bottom);
    style.setPaddingLeft(padding.left);
  }
}
