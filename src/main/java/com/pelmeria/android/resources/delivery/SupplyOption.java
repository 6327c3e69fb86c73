/*
 * A serializable pair of a warehouse id and a delivery category id, used in a delivery area's list
 * of supply options. It can be built empty for filling or with both ids, and offers no setters.
 */
package com.pelmeria.android.resources.delivery;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A warehouse that can supply in a delivery category.
 */
public class SupplyOption implements java.io.Serializable {

    @SerializableField(position = 0, type = 22)
    private Ident _warehouseId;

    @SerializableField(position = 1, type = 22)
    private Ident _deliveryCategoryId;

    /**
     * Leaves both ids null until they are filled, such as by deserialization.
     */
    public SupplyOption() {
    }

    /**
     * Builds an option from known ids; neither id is checked for null.
     */
    public SupplyOption(Ident warehouseId, Ident deliveryCategoryId) {
        _warehouseId = warehouseId;
        _deliveryCategoryId = deliveryCategoryId;
    }

    public Ident getWarehouseId() {
        return _warehouseId;
    }

    public Ident getDeliveryCategoryId() {
        return _deliveryCategoryId;
    }

    @Override
    public String toString() {
        return "SupplyOption: warehouse=" + _warehouseId + ", category=" + _deliveryCategoryId;
    }
}
