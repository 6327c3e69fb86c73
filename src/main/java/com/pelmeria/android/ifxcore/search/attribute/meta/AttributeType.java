package com.pelmeria.android.ifxcore.search.attribute.meta;

/**
 * The kind of values an index holds for an attribute, which the core encodes in the top four bits
 * of the 16-bit attribute id: 0 single number, 1 list of value ids, 2 number ranges, 3 string.
 */
public final class AttributeType {

    private AttributeType() {
    }

    public static int getType(int attributeId) {
        return (attributeId >> 12) & 0xF;
    }
}
