package com.pelmeria.android.resources.address;

/**
 * Extension point for fields a shop adds to its addresses; declares none itself, so two field
 * sets of the same class are equal.
 */
public class AddressFields {

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
