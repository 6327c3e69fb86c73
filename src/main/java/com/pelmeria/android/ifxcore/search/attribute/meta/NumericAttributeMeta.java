package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.FieldType;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

/**
 * Meta of a numeric attribute. Index values are the numbers less the zero offset, packed by number
 * type: 0 unsigned int, 1 FloatingIntUtil.
 */
public class NumericAttributeMeta extends AttributeMeta {

    @SerializableField(position = 0, type = FieldType.BYTE)
    private byte _numberType;

    @SerializableField(position = 1, type = FieldType.INT)
    private int _zeroOffset;

    @SerializableField(position = 2, type = FieldType.STRING, optional = true)
    private String _unitName;

    @SerializableField(position = 3, type = FieldType.OBJECT_LIST)
    private List<AttributeScaleEntry> _unitScaleEntries;

    @Override
    public int getType() {
        return 2;
    }

    public byte getNumberType() {
        return _numberType;
    }

    public int getZeroOffset() {
        return _zeroOffset;
    }

    public String getUnitName() {
        return _unitName;
    }

    /**
     * @return the units values can be shown in, by scale.
     */
    public List<AttributeScaleEntry> getUnitScaleEntries() {
        return _unitScaleEntries;
    }
}
