package com.pelmeria.android.model.user.lists;

public interface ListObserver {
    void onListUpdated(PositionList list);

    /**
     * The list with the given id could not be loaded. Observers that only follow updates ignore it.
     */
    default void onListUnavailable(byte[] id, int reason, int error) {
    }
}
