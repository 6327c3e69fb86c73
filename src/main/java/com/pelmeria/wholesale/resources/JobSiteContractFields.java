package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.contract.ContractFields;

/**
 * Fields of a job site contract: the id of the object (job site) the contract belongs to, by
 * which its net prices are looked up.
 */
public class JobSiteContractFields extends ContractFields {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _objectId;

    public String getObjectId() {
        return _objectId;
    }

    @Override
    public String toString() {
        return "JobSiteContractFields: objectId=" + _objectId;
    }
}
