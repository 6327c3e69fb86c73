package com.pelmeria.android.common.list.item.image;

import com.pelmeria.android.component.common.ImageSize;

/**
 * Loads an image in a given pixel size.
 */
public interface ImageProvider {
    DrawableObservable loadImage(ImageSize size);
}
