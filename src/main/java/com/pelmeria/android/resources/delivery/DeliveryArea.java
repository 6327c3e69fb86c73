/*
 * A named delivery area with a list of supply options, each pairing a warehouse id with a delivery
 * category id.
 */
package com.pelmeria.android.resources.delivery;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.ArrayList;
import java.util.List;

/**
 * An area delivered to, with the warehouses and delivery categories that supply it.
 */
public class DeliveryArea {

    @SerializableField(position = 0, type = 13)
    private String _name;

    /**
     * A list of SupplyOption values; null until filled.
     */
    @SerializableField(position = 1, type = 24)
    private List<SupplyOption> _supplyOptions;

    public String getName() {
        return _name;
    }

    public List<SupplyOption> getSupplyOptions() {
        // A missing list reads as a new empty ArrayList on each call, so adding to it does not
        // change the area.
        return _supplyOptions != null ? _supplyOptions : new ArrayList<SupplyOption>();
    }

    @Override
    public String toString() {
        return "DeliveryArea: name=" + _name + ", supplyOptions=" + _supplyOptions;
    }
}
