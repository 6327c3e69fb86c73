/*
 * Image style set up in the constructor: center-crop scaling, so each image fills its bounds and
 * the overflow is trimmed, and a corner radius of 4.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.widget.ImageView;

import com.pelmeria.android.ui.image.DefaultImageStyle;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Thumbnails cropped to fill their square, with slightly rounded corners.
 */
@Product(path = "commerce", productId = ImagesCellImageStyle.class)
public class DefaultImagesCellImageStyle extends DefaultImageStyle implements ImagesCellImageStyle {
    public DefaultImagesCellImageStyle() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setCornerRadius(4);
    }
}
