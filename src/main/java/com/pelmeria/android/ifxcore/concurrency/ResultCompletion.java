package com.pelmeria.android.ifxcore.concurrency;

/**
 * Called once when an asynchronous operation completes, with the finished operation.
 */
public interface ResultCompletion<T> {

    void onComplete(T result);
}
