/*
 * Styles for the title section of the article detail: an outer linear container, a frame around
 * the texts, and text styles for the title and the secondary line.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the title section of the article detail.
 */
@ProductId
public interface ArticleDetailItemStyle {

    LinearLayoutStyle getContainerStyle();

    TextStyle getTitleStyle();

    TextStyle getSecondaryTextStyle();

    FrameLayoutStyle getTextContainerStyle();
}
