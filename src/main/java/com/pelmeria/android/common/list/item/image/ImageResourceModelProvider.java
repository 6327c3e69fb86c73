package com.pelmeria.android.common.list.item.image;

import android.content.Context;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;

/**
 * Provides an image resource of the shop, loaded in the requested size.
 */
public class ImageResourceModelProvider implements ImageProvider {
    private final Context _context;
    private final Ident _imageId;

    public ImageResourceModelProvider(Context context, Ident imageId) {
        _context = context;
        _imageId = imageId;
    }

    @Override
    public DrawableObservable loadImage(ImageSize size) {
        Loader loader = new Loader(_context);
        // The model keeps the observer registered, and with it the drawable observable.
        Image.load(_imageId, size, loader);
        return loader;
    }

    private static class Loader extends BitmapDrawableObservable implements ImageObserver {
        Loader(Context context) {
            super(context);
        }

        @Override
        public void onImageUpdated(Image image) {
            publish(image);
        }

        @Override
        public void onImageUnavailable(Ident id, int state, int error) {
        }
    }
}
