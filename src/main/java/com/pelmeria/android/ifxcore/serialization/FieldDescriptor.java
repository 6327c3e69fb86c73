package com.pelmeria.android.ifxcore.serialization;

import java.lang.reflect.Field;

/**
 * The serialized form of one field, as ResourceSerializer reads it from the field's annotation.
 */
class FieldDescriptor {
    Field field;
    /** The FieldType code. */
    short type;
    boolean optional;
    /** The position within the declaring class. */
    int position;
}
