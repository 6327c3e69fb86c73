/*
 * A serializable value of a unit name and a quantity. Equality and hash use both fields, so units
 * that share a name but differ in quantity are different.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

/**
 * A unit an article is sold or priced in: its name and how many base units it holds.
 */
public class Unit implements java.io.Serializable {

    @SerializableField(position = 0, type = 13)
    private String _name;

    @SerializableField(position = 1, type = 6)
    private int _quantity;

    public String getName() {
        return _name;
    }

    public int getQuantity() {
        return _quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Unit)) return false;
        Unit unit = (Unit) o;
        // For example ("kg", 1) and ("kg", 1000) are not equal; Objects.equals lets two units with
        // null names be equal when their quantities match.
        return _quantity == unit._quantity && Objects.equals(_name, unit._name);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal units hash alike in sets and map keys.
        return Objects.hash(_name, _quantity);
    }

    @Override
    public String toString() {
        return "Unit: " + _quantity + " " + _name;
    }
}
