package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ResourceSerializer writes and reads. Read through SerializableFieldProxy.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializableField {

    /** The FieldType code. */
    short type();

    /** The field's slot among the serialized fields its class declares, counted from 0. */
    short position();

    /** Whether the value may be null; it is then preceded by a presence flag. */
    boolean optional() default false;

    /** The key under which a FieldConfiguration decides removable and configurable fields. */
    short key() default -1;

    /** Whether a FieldConfiguration may leave the field out. */
    boolean removable() default false;
}
