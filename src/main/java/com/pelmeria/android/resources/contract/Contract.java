/*
 * Holds a contract's name, number, delivery address id and shop fields. The first three are
 * optional and may be null; the name, number and fields can be changed through setters.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A contract of the user's company, under which orders are priced and delivered.
 */
public class Contract {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _name;

    @SerializableField(optional = true, position = 1, type = 13)
    private String _number;

    /**
     * Refers to the delivery address only by id; the address itself is looked up elsewhere.
     */
    @SerializableField(optional = true, position = 2, type = 22)
    private Ident _deliveryAddressId;

    /**
     * The only field not marked optional; ContractFactory fills it with an instance of the
     * registered fields class.
     */
    @SerializableField(position = 3, type = 22)
    private ContractFields _fields;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getNumber() {
        return _number;
    }

    public void setNumber(String number) {
        _number = number;
    }

    public Ident getDeliveryAddressId() {
        return _deliveryAddressId;
    }

    public ContractFields getFields() {
        return _fields;
    }

    /**
     * Replaces the whole fields object; no fields are merged.
     */
    public void setFields(ContractFields fields) {
        _fields = fields;
    }

    @Override
    public String toString() {
        // Prints all four fields, including nulls.
        return "Contract: name=" + _name + ", number=" + _number + ", deliveryAddressId=" + _deliveryAddressId + ", fields=" + _fields;
    }
}
