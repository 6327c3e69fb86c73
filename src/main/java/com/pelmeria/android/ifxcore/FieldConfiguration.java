package com.pelmeria.android.ifxcore;

/**
 * Decides, per field key, the serialized layout of removable and configurable fields.
 */
public interface FieldConfiguration {

    /**
     * @return true if the removable field with this key is left out of the layout.
     */
    boolean isFieldRemoved(short key);

    /**
     * @return the FieldType code of the configurable field with this key, or -1 if none is set.
     */
    short getFieldType(short key);
}
