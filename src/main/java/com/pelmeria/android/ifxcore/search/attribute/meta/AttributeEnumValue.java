/*
 * Holds one enum value's id and name, both read by serialization in field position order, plus a
 * display order that is not serialized and is set after reading.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.FieldType;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A named value of an enum attribute.
 */
public class AttributeEnumValue {

    @SerializableField(position = 0, type = FieldType.INT)
    private int _valueId;

    @SerializableField(position = 1, type = FieldType.STRING)
    private String _name;

    /**
     * This field has no SerializableField annotation, so it stays 0 until setDisplayOrder is
     * called.
     */
    private int _displayOrder;

    public int getValueId() {
        return _valueId;
    }

    public String getName() {
        return _name;
    }

    public int getDisplayOrder() {
        return _displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        _displayOrder = displayOrder;
    }
}
