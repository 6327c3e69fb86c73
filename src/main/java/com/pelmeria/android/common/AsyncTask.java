package com.pelmeria.android.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground on a worker thread and then onPostExecute with its result on the main
 * thread. A cancelled task does not call onPostExecute.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean _cancelled;
    private volatile Future<?> _future;

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        _future = EXECUTOR.submit(() -> {
            Result result = doInBackground(params);
            MAIN.post(() -> {
                if (!_cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    /**
     * Stops the task: a task that has not started yet never runs, and onPostExecute is skipped.
     * With mayInterruptIfRunning a running doInBackground is interrupted.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        _cancelled = true;
        Future<?> future = _future;
        return future == null || future.cancel(mayInterruptIfRunning);
    }
}
