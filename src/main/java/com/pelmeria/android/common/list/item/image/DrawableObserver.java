/*
 * Callback that receives each drawable a loading image publishes.
 */
package com.pelmeria.android.common.list.item.image;

import android.graphics.drawable.Drawable;

public interface DrawableObserver {
    void onDrawableUpdated(Drawable drawable);
}
