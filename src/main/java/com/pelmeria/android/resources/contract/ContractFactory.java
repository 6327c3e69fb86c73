package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.resource.ResourceFields;

public class ContractFactory {

    /**
     * @return a new contract with fields of the registered override class.
     */
    public Contract createContract() {
        Contract contract = new Contract();
        contract.setFields(ResourceFields.INSTANCE.create(ContractFields.class));
        return contract;
    }
}
