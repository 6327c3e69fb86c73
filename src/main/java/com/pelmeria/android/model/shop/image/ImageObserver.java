/*
 * Callback told either an updated image or an image's unavailability, with state and error codes.
 */
package com.pelmeria.android.model.shop.image;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface ImageObserver {
    void onImageUpdated(Image image);
    void onImageUnavailable(Ident id, int state, int error);
}
