package com.pelmeria.android.ifxcore.concurrency;

import com.pelmeria.android.ifxcore.CoreException;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an operation the core runs in the background. The core finishes it once with
 * complete or fail; cancel finishes it without a result. Completions run on the finishing thread,
 * or at once when added to a finished result.
 */
public class AsyncResult<T> {

    private final Runnable _canceler;
    private final List<ResultCompletion<? super AsyncResult<T>>> _completions = new ArrayList<>();
    private boolean _done;
    private boolean _canceled;
    private T _result;
    private CoreException _error;

    /**
     * @param canceler stops the running operation on cancel; may be null.
     */
    public AsyncResult(Runnable canceler) {
        _canceler = canceler;
    }

    public void onComplete(ResultCompletion<? super AsyncResult<T>> completion) {
        synchronized (this) {
            if (!_done) {
                _completions.add(completion);
                return;
            }
        }
        completion.onComplete(this);
    }

    public void cancel() {
        boolean stop;
        synchronized (this) {
            stop = !_done;
            _canceled |= stop;
        }
        if (stop) {
            if (_canceler != null) {
                _canceler.run();
            }
            finish(null, null);
        }
    }

    public synchronized boolean isCanceled() {
        return _canceled;
    }

    /**
     * Waits until the operation has finished.
     * @return the result, or null if canceled.
     * @throws CoreException the error the operation failed with.
     */
    public synchronized T get() {
        while (!_done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new CoreException("interrupted", e);
            }
        }
        if (_error != null) {
            throw _error;
        }
        return _result;
    }

    public void complete(T result) {
        finish(result, null);
    }

    public void fail(CoreException error) {
        finish(null, error);
    }

    private void finish(T result, CoreException error) {
        List<ResultCompletion<? super AsyncResult<T>>> completions;
        synchronized (this) {
            if (_done) {
                return;
            }
            _done = true;
            _result = result;
            _error = error;
            completions = new ArrayList<>(_completions);
            _completions.clear();
            notifyAll();
        }
        for (ResultCompletion<? super AsyncResult<T>> completion : completions) {
            completion.onComplete(this);
        }
    }
}
