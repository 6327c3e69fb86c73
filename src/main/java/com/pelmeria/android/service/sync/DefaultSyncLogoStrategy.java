/*
 * Holds a logo offset and the orientation it was recorded for; setLogoOffset sets both together
 * and the two getters return them unchanged, while getLogo ignores its context and returns one
 * fixed drawable resource.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SyncLogoStrategy.class, isSingleton = true)
public class DefaultSyncLogoStrategy implements SyncLogoStrategy {
    /**
     * Until setLogoOffset is called, getLogoOffset and getOrientationDuringOffset both return
     * zero.
     */
    private float _logoOffset;
    private int _orientation = 0;

    @Override
    public int getLogo(Context context) {
        return R.drawable.sync_logo;
    }

    @Override
    public void setLogoOffset(float logoOffset, int orientation) {
        _logoOffset = logoOffset;
        _orientation = orientation;
    }

    @Override
    public float getLogoOffset() {
        return _logoOffset;
    }

    @Override
    public int getOrientationDuringOffset() {
        return _orientation;
    }

}
