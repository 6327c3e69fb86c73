package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.FieldType;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Describes one attribute of the search indexes; the instances of the INDEXMETA resource, keyed by
 * the attribute name. The subclass is selected by the attribute type.
 */
@PolymorphicObject(classes = { EnumAttributeMeta.class, NumericAttributeMeta.class })
public abstract class AttributeMeta implements Polymorphic {

    @SerializableField(position = 0, type = FieldType.INT)
    private int _attributeId;

    @SerializableField(position = 1, type = FieldType.STRING)
    private String _name;

    @SerializableField(position = 2, type = FieldType.INT)
    private int _priority;

    @SerializableField(position = 3, type = FieldType.BOOL)
    private boolean _master;

    public int getAttributeId() {
        return _attributeId;
    }

    public String getName() {
        return _name;
    }

    /**
     * @return the attribute type: 1 enum, 2 numeric.
     */
    @Override
    public abstract int getType();

    /**
     * @return the display priority, higher first.
     */
    public int getPriority() {
        return _priority;
    }

    /**
     * @return whether the attribute is offered in every search, not only for some articles.
     */
    public boolean isMaster() {
        return _master;
    }
}
