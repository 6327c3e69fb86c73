package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;

/**
 * Source of a decoded bitmap that may still be loading.
 */
public interface BitmapProvider {
    /** Null while the bitmap is not ready. */
    Bitmap getBitmap();

    boolean isBitmapReady();
}
