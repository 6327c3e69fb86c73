/*
 * Action that points at one store through its Ident, compares and hashes by that Ident alone, and
 * reports STORE_ACTION as its type.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Objects;

/**
 * Action referring to a store.
 */
public class StoreAction extends Action {

    private static final long serialVersionUID = 1L;

    /**
     * The store identifier
     */
    @SerializableField(position = 0, type = 22)
    private Ident _storeId;

    /**
     * constructor
     */
    public StoreAction() {
        // default constructor
    }

    public StoreAction(final Ident storeId) {
        _storeId = storeId;
    }

    /**
     * Two actions are equal only when their classes match exactly and their store ids are equal,
     * with null counting as equal to null; an instance of a subclass never equals a plain
     * StoreAction.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            result = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            StoreAction that = (StoreAction) obj;
            result = Objects.equals(_storeId, that._storeId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which is consistent with equals; a null id hashes to 31.
        return Objects.hash(_storeId);
    }

    /**
     * @return return the class content as string
     */
    @Override
    public String toString() {
        return "StoreAction: id=" + _storeId;
    }

    public Ident getStoreId() {
        return _storeId;
    }

    @Override
    public int getType() {
        // Returns 13, which the base class assigns to this action kind.
        return STORE_ACTION;
    }


}
