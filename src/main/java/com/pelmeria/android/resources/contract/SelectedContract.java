/*
 * Holds one optional contract id that selects the contract; it can be read and replaced.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * The contract the user works under; none when the id is null.
 */
public class SelectedContract {

    /**
     * Optional, so a stored selection may come back without an id.
     */
    @SerializableField(optional = true, position = 0, type = 22)
    private Ident _selectedContractId;

    public Ident getSelectedContractId() {
        return _selectedContractId;
    }

    /**
     * Passing null clears the selection.
     */
    public void setSelectedContractId(Ident selectedContractId) {
        _selectedContractId = selectedContractId;
    }

    @Override
    public String toString() {
        return "SelectedContract: " + _selectedContractId;
    }
}
