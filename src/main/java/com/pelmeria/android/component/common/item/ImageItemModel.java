/*
 * Pairs an image provider with a style. The style decides how the image is shown and also sets the
 * pixel size that the provider is asked for. The constructor tags the model with ImageItem's
 * product id.
 */
package com.pelmeria.android.component.common.item;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * An image loaded from its provider and shown in its style.
 */
public class ImageItemModel extends ItemModelBase {
    public final ImageProvider imageProvider;
    public final ImageStyle style;

    public ImageItemModel(ImageProvider imageProvider, ImageStyle style) {
        this.imageProvider = imageProvider;
        this.style = style;
        setProductId(ImageItem.class);
    }
}
