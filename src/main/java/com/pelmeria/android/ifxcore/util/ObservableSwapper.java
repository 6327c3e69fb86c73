package com.pelmeria.android.ifxcore.util;

import com.pelmeria.android.ifxcore.model.ModelObservable;

/**
 * Keeps one observer registered with whichever observable is current: swapping removes it from
 * the previous one and adds it to the new one.
 */
public class ObservableSwapper<O extends ModelObservable<L>, L> {

    private final L _observer;
    private ModelObservable<L> _observable;
    private ModelObservable<L> _registered;

    public ObservableSwapper(L observer) {
        _observer = observer;
    }

    @SuppressWarnings("unchecked")
    public synchronized O get() {
        return (O) _observable;
    }

    public synchronized boolean needsSwapping(ModelObservable<L> observable) {
        return _observable != observable;
    }

    /**
     * The observer is told about the new observable's current state at once.
     */
    public void swapAndNotify(ModelObservable<L> observable) {
        swap(observable, true, null);
    }

    /**
     * Like swapAndNotify(observable), but first runs onSwap if the observable changes. onSwap runs
     * without this swapper's lock held.
     */
    public void swapAndNotify(ModelObservable<L> observable, Runnable onSwap) {
        swap(observable, true, onSwap);
    }

    public void swapWithoutNotifying(ModelObservable<L> observable) {
        swap(observable, false, null);
    }

    private void swap(ModelObservable<L> observable, boolean notify, Runnable onSwap) {
        ModelObservable<L> previous;
        synchronized (this) {
            previous = _observable;
            _observable = observable;
            if (_registered != null) {
                _registered.removeObserver(_observer);
                _registered = null;
            }
        }
        if (onSwap != null && previous != observable) {
            onSwap.run();
        }
        synchronized (this) {
            if (observable != null && _observable == observable && _registered == null) {
                _registered = observable;
                observable.addObserver(_observer, notify);
            }
        }
    }
}
