/*
 * Holds one object's selected flag under this model's own lock. Listeners are told outside that
 * lock, and only when the flag actually changes and notification was asked for.
 */
package com.pelmeria.android.model.selection;

import com.pelmeria.utils.collections.Listeners;

public class SelectionModelImpl<T> implements SelectionModel<T> {
    private final T _object;
    private final ChoiceMode _choiceMode;
    /**
     * Read and written only under this object's lock.
     */
    private boolean _selected;
    private final Listeners<SelectionChangedListener<T>> _listeners = new Listeners<>();

    public SelectionModelImpl(T object, ChoiceMode choiceMode) {
        _object = object;
        _choiceMode = choiceMode;
    }

    @Override
    public T getObject() {
        return _object;
    }

    public ChoiceMode getChoiceMode() {
        return _choiceMode;
    }

    @Override
    public synchronized boolean isSelected() {
        return _selected;
    }

    @Override
    public void setSelected(boolean selected, boolean notify) {
        synchronized (this) {
            // Setting the state the model already has does nothing and notifies no one.
            if (_selected == selected) {
                return;
            }
            _selected = selected;
        }
        if (notify) {
            // Listeners run after the lock is released, so one can call back into this model or
            // other models without this lock being held.
            _listeners.notify(listener -> listener.onSelectionChanged(this, selected));
        }
    }

    @Override
    public void toggleSelection() {
        // In SINGLE mode a toggle always selects; in MULTIPLE mode it flips, so a selected model
        // becomes unselected.
        setSelected(_choiceMode == ChoiceMode.SINGLE || !isSelected(), true);
    }

    @Override
    public void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyNow) {
        _listeners.add(listener);
        if (notifyNow) {
            listener.onSelectionChanged(this, isSelected());
        }
    }

    @Override
    public void removeSelectionChangedListener(SelectionChangedListener<T> listener) {
        _listeners.remove(listener);
    }
}
