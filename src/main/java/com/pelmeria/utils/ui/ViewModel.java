/*
 * View model contract: dirty flag, notification when dirty, one listener.
 */
package com.pelmeria.utils.ui;

public interface ViewModel {
    boolean isDirty();
    void notifyIfDirty();
    void setViewModelListener(ViewModelListener listener);
}
