package com.pelmeria.android.ifxcore.model;

/**
 * A model that observers can watch.
 */
public interface ModelObservable<L> {

    /**
     * @param notify whether to tell the observer about the current state at once.
     */
    void addObserver(L observer, boolean notify);

    void removeObserver(L observer);
}
