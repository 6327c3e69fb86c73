package com.pelmeria.android.ifxcore.model;

/**
 * Something whose load can fail with an error code.
 */
public interface ResourceModelLoadError {

    /**
     * @return the load error, 0 for none.
     */
    int getError();
}
