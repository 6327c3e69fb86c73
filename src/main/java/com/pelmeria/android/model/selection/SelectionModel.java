package com.pelmeria.android.model.selection;

/**
 * The selection state of one object.
 */
public interface SelectionModel<T> {
    T getObject();

    boolean isSelected();

    /**
     * @param notify whether the listeners are told.
     */
    void setSelected(boolean selected, boolean notify);

    void toggleSelection();

    /**
     * @param notifyNow whether the listener is told the current state at once.
     */
    void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyNow);

    void removeSelectionChangedListener(SelectionChangedListener<T> listener);
}
