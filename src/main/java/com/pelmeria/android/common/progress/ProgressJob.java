package com.pelmeria.android.common.progress;

/**
 * A job whose progress is reported to a progress listener.
 */
public interface ProgressJob {
    boolean isCancelable();

    void cancel();
}
