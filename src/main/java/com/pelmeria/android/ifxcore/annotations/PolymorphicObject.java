package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base of a polymorphic resource hierarchy. Each instance is written with its
 * Polymorphic type id first, which selects the subclass when reading.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PolymorphicObject {

    /** The subclasses; more can be registered in ResourceSerializer.getSubTypesRegistry(). */
    Class<?>[] classes() default {};
}
