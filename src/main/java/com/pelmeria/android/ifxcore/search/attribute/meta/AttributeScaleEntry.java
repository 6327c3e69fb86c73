package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.FieldType;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A unit of a numeric attribute: values are divided by the scale to be shown in it.
 */
public class AttributeScaleEntry {

    @SerializableField(position = 0, type = FieldType.LONG)
    private long _scale;

    @SerializableField(position = 1, type = FieldType.STRING)
    private String _displayUnit;

    public long getScale() {
        return _scale;
    }

    public String getDisplayUnit() {
        return _displayUnit;
    }
}
