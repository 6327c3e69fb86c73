/*
 * Orders contracts so that the one whose id equals _firstContractId comes first. The remaining
 * contracts are ordered by name, ignoring case.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(path = "commerce/wholesale", productId = ContractComparator.class)
public class WHContractComparator implements ContractComparator {
    /**
     * Null until set; while it is null, contracts with a null id are the ones sorted first.
     */
    protected Ident _firstContractId;

    @Override
    public int compare(Contract leftContract, Contract rightContract) {
        Ident leftId = leftContract.getId();
        Ident rightId = rightContract.getId();
        if (Objects.equals(leftId, _firstContractId)) {
            return Objects.equals(rightId, _firstContractId) ? 0 : -1;
        } else if (Objects.equals(rightId, _firstContractId)) {
            return 1;
        } else {
            String leftName = leftContract.getName();
            String rightName = rightContract.getName();
            // If either name is null, the pair counts as equal. Example: "beta" against "Alpha"
            // returns a positive value, so Alpha sorts first.
            return leftName != null && rightName != null ? leftName.compareToIgnoreCase(rightName) : 0;
        }
    }

    @Override
    public void setFirstContractId(Ident contractId) {
        _firstContractId = contractId;
    }
}
