/*
 * Callback interface through which an observer receives one updated contract.
 */
package com.pelmeria.android.model.user.contract;

public interface ContractObserver {
    void onContractUpdated(Contract contract);
}
