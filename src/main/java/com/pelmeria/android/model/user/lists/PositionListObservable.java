package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * Tells list observers that a position list changed.
 */
public class PositionListObservable extends Observable<ListObserver> {
    private final PositionList _list;

    public PositionListObservable(PositionList list) {
        _list = list;
        setNotifier((observer, id, data) -> observer.onListUpdated(_list));
    }

    /**
     * @param notifyNow whether the observer is told about the list at once.
     */
    public void addObserver(ListObserver observer, boolean notifyNow) {
        addObserver(observer);
        if (notifyNow) {
            observer.onListUpdated(_list);
        }
    }
}
