/*
 * Receives the selection list each time its selection changes or is first applied.
 */
package com.pelmeria.android.model.entitylist;

public interface SelectionEntityListObserver {
    void onSelectionUpdated(SelectionEntityList<?> selectionList);
}
