package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Represents an unspecific action to jump to some information.
 */
public class InformationAction extends Action {

    /**
     * Resource version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * The identifier for the information.
     */
    @SerializableField(position = 0, type = 22)
    private Ident _informationId;


    /**
     * constructor
     */
    public InformationAction() {
    }

    /**
     * constructor
     *
     * @param informationId the information identifier.
     */
    public InformationAction(final Ident informationId) {
        // Stores the id as given; null is not rejected.
        _informationId = informationId;
    }

    /**
     * implementation method for HashCode.
     *
     * @return the object hash code as int
     */
    @Override
    public int hashCode() {
        // Seeded with 23 and the information id. equals is not overridden, so two instances with
        // the same id are still not equal.
        return HashCodeUtil.hash(23, _informationId);
    }

    /**
     * Return a printable representation of this object.
     *
     * @return the object as a string
     */
    @Override
    public String toString() {
        // A null identifier prints as "null".
        return "InformationAction: identifier=" + _informationId;
    }

    public Ident getInformationId() {
        return _informationId;
    }

    @Override
    public int getType() {
        // Must stay INFORMATION_ACTION to match this class's entry in Action.
        return INFORMATION_ACTION;
    }
}
