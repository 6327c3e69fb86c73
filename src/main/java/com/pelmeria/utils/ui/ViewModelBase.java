/*
 * Base view model that subclasses mark dirty through updateDirtyState; notifyIfDirty clears the
 * flag and tells the single listener once per change batch.
 */
package com.pelmeria.utils.ui;

import java.util.Objects;

public class ViewModelBase implements ViewModel {
    private boolean _isDirty;
    private ViewModelListener _listener;

    protected ViewModelBase() {
    }

    @Override
    public boolean isDirty() {
        return _isDirty;
    }

    @Override
    public void notifyIfDirty() {
        boolean oldDirtyValue;
        // Reading and clearing under the lock means concurrent callers notify at most once per
        // dirty period; the listener runs outside the lock.
        synchronized (this) {
            oldDirtyValue = _isDirty;
            _isDirty = false;
        }
        if (oldDirtyValue) {
            ViewModelListener listener = _listener;
            if (listener != null) {
                listener.onViewModelChanged(this);
            }
        }
    }

    @Override
    public void setViewModelListener(ViewModelListener listener) {
        _listener = listener;
    }


    protected final void updateDirtyState(Object currentValue, Object newValue) {
        synchronized (this) {
            if (!_isDirty) {
                if (!Objects.equals(currentValue, newValue)) {
                    _isDirty = true;
                }
            }
        }
    }
}
