package com.pelmeria.utils.componentfactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as the product for {@link #productId()} under the repository at
 * {@link #path()} (a {@link ProductPath} string such as {@code "commerce/wholesale"}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Product {
    /** The product id, an interface or class that the annotated class must be assignable to. */
    Class<?> productId();

    /** The repository path, elements separated by {@code /}. */
    String path();

    /** The form factor the product is registered for. */
    FormFactor formFactor() default FormFactor.UNSPECIFIED;

    /** If true, one instance is created per component factory and shared. */
    boolean isSingleton() default false;
}
