/*
 * Loads prices the same way as WHPriceLoader, except that the net-price identifier carries the
 * job-site object id of the current contract instead of the contract's own identifier.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

import java.util.HashMap;
import java.util.Map;

public class WHConsignmentPriceLoader extends WHPriceLoader {
    public WHConsignmentPriceLoader(Ident ident) { super(ident); }

    /**
     * The contractId argument is added only when a contract is set and its fields are
     * JobSiteContractFields. In every other case the identifier is built without a contract
     * argument.
     */
    protected void loadNetPrice() {
        String contract_id = null;
        ResourceModelManager models = CoreService.INSTANCE.getModels();

        if (_contract != null) {
            ContractFields fields = _contract.getFields();
            if (fields instanceof JobSiteContractFields) {
                contract_id = ((JobSiteContractFields) fields).getObjectId();
            }
        }

        Map<String, String> arguments = new HashMap<>();
        if (contract_id != null) arguments.put("contractId", contract_id);
        _netPriceObservable = ((Price) models.getModel(ResourceId.NET_PRICE,
                        App.getInstance().getIdentFactory().create(111, _ident, arguments))
        ).getObservable();

        // Passing the observable on makes the combined price observe it and dispatch a state
        // change.
        _combinedPrice.setNetPrice(_netPriceObservable);
    }
}
