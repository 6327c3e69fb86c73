package com.pelmeria.android.ifxcore.resource;

/**
 * Optionally passed to the asynchronous Storage load calls.
 */
public interface ProgressListener {
    /**
     *
     * @param total float value for progress of outer loop (total of resources to be loaded)
     * @param index currently focussed event index
     * @param outOf number of events
     */
    void progressUpdate(float total, int index, int outOf);
}
