package com.pelmeria.android.common.list.item.image;

import com.pelmeria.android.ifxcore.model.ModelObservable;

/**
 * A drawable that may still be loading; observers get it once it is there.
 */
public interface DrawableObservable extends ModelObservable<DrawableObserver> {
}
