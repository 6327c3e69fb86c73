/*
 * Callback interface through which an observer receives the updated contract selection.
 */
package com.pelmeria.android.model.user.contract;

public interface SelectedContractObserver {
    void onSelectedContractUpdated(SelectedContract selectedContract);
}
