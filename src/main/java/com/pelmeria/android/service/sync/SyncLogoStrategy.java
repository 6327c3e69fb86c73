package com.pelmeria.android.service.sync;

import com.pelmeria.android.service.LogoStrategy;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Defines the sync logo and its offset during the sync process.
 */
@ProductId
public interface SyncLogoStrategy extends LogoStrategy {
    /**
     * Sets the logo offset and the device orientation
     * the offset applies to.
     */
    void setLogoOffset(float logoOffset, int orientation);

    /**
     * Gets the logo offset.
     */
    float getLogoOffset();

    /**
     * Indicates which device orientation the offset is meant for.
     */
    int getOrientationDuringOffset();
}
