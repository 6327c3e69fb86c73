/*
 * Callback receiving the view model that notifyIfDirty found dirty.
 */
package com.pelmeria.utils.ui;

public interface ViewModelListener {
    void onViewModelChanged(ViewModel viewModel);
}
