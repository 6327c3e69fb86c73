package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelmeria.android.ui.image.remote.BitmapProvider;
import com.pelmeria.utils.collections.Listeners;

/**
 * Turns the bitmap of a loading model into a drawable and hands it to the observers. An observer
 * added with notify gets the drawable at once when it is already there.
 */
class BitmapDrawableObservable implements DrawableObservable {
    private final Context _context;
    private final Listeners<DrawableObserver> _observers = new Listeners<>();
    private Drawable _drawable;

    BitmapDrawableObservable(Context context) {
        _context = context;
    }

    /** Called with the model whenever it was updated. */
    void publish(BitmapProvider provider) {
        Bitmap bitmap = provider.getBitmap();
        if (bitmap == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(_context.getResources(), bitmap);
        synchronized (this) {
            _drawable = drawable;
        }
        _observers.notify(observer -> observer.onDrawableUpdated(drawable));
    }

    @Override
    public void addObserver(DrawableObserver observer, boolean notify) {
        Drawable drawable;
        synchronized (this) {
            _observers.add(observer);
            drawable = _drawable;
        }
        if (notify && drawable != null) {
            observer.onDrawableUpdated(drawable);
        }
    }

    @Override
    public synchronized void removeObserver(DrawableObserver observer) {
        _observers.remove(observer);
    }
}
