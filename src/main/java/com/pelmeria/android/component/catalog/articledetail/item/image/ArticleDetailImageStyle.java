package com.pelmeria.android.component.catalog.articledetail.item.image;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the image section of the article detail with its zoom and "more" icons.
 */
@ProductId
public interface ArticleDetailImageStyle {

    RelativeLayoutStyle getContainerStyle();

    ImageStyle getImageStyle();

    ImageStyle getZoomIconStyle();

    ImageStyle getMoreIconStyle();
}
