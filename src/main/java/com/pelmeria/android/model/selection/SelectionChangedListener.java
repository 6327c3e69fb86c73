/*
 * Told the new selected state after a selection model changes it.
 */
package com.pelmeria.android.model.selection;

public interface SelectionChangedListener<T> {
    void onSelectionChanged(SelectionModel<T> selectionModel, boolean selected);
}
