package com.pelmeria.utils.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that the server refers to by name (e.g. a business exception type of a remote call).
 * {@link NamedResourceRegistry} registers it under {@link #value()}, or under its simple class name if no
 * value is given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NamedResource {
    /** The name of the resource; empty means the simple class name. */
    String value() default "";
}
