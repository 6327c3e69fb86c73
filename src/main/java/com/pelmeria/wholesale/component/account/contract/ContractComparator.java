/*
 * Component-factory product id for contract comparators that can be told which contract goes
 * first.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

@ProductId
public interface ContractComparator extends Comparator<Contract> {
    void setFirstContractId(Ident contractId);
}
