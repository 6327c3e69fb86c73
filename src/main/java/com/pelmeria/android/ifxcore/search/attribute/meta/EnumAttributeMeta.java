package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.FieldType;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

/**
 * Meta of an attribute whose values are ids of named enum values.
 */
public class EnumAttributeMeta extends AttributeMeta {

    @SerializableField(position = 0, type = FieldType.OBJECT_ARRAY)
    private AttributeEnumValue[] _enumValues;

    @SerializableField(position = 1, type = FieldType.BOOL)
    private boolean _enumValuesExclusive;

    private AttributeEnumValuesContainer _container;

    @Override
    public int getType() {
        return 1;
    }

    /**
     * @return whether a key has at most one of the values.
     */
    public boolean isEnumValuesExclusive() {
        return _enumValuesExclusive;
    }

    /**
     * @return the enum values with these ids, in the order the meta lists them.
     */
    public synchronized List<AttributeEnumValue> getSortedEnumValues(int[] valueIds) {
        if (_container == null) {
            _container = new AttributeEnumValuesContainer(_enumValues, getName());
        }
        return _container.getSortedEnumValues(valueIds);
    }
}
