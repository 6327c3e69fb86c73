package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the frame around an article cell.
 */
@ProductId
public interface ArticleItemStyle extends FrameLayoutStyle {
}
