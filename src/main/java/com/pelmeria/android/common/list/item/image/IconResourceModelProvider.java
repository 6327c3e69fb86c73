/*
 * Starts loading a shop icon in the requested size and returns a loader that is both the icon's
 * observer and the drawable observable, so each icon update becomes a bitmap drawable for its
 * observers.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;

/**
 * Provides an icon of the shop, loaded in the requested size.
 */
public class IconResourceModelProvider implements ImageProvider {
    private final Context _context;
    private final Ident _iconId;

    public IconResourceModelProvider(Context context, Ident iconId) {
        _context = context;
        _iconId = iconId;
    }

    @Override
    public DrawableObservable loadImage(ImageSize size) {
        Loader loader = new Loader(_context);
        // The loader is returned right away, maybe before any bitmap exists; observers added later
        // with notify get the drawable once it is there.
        Icon.load(_iconId, size, loader);
        return loader;
    }

    private static class Loader extends BitmapDrawableObservable implements IconObserver {
        Loader(Context context) {
            super(context);
        }

        @Override
        public void onIconUpdated(Icon icon) {
            publish(icon);
        }

        /**
         * An unavailable icon publishes nothing, so observers get no call.
         */
        @Override
        public void onIconUnavailable(Ident iconId, int state, int error) {
        }
    }
}
