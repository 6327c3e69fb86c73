package com.pelmeria.android.common.progress;

/**
 * Told how a progress job runs.
 */
public interface ProgressListener {
    void setProgressJob(ProgressJob progressJob);

    void onProgressStarted();

    /** Completed part from 0 to 1. */
    void onProgress(float completed);

    void onProgressFailed(Exception exception);

    void onProgressCompleted();
}
