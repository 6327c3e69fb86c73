/*
 * Callback interface through which an observer receives an updated contract list.
 */
package com.pelmeria.android.model.user.contract;

import java.util.List;

public interface ContractListObserver {
    void onContractsUpdated(List<Contract> contracts);
}
