package com.pelmeria.utils.componentfactory.annotations;

import com.pelmeria.utils.componentfactory.Product;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class for several products at once. Each entry is handled like a single
 * {@link Product} annotation; singleton entries get one instance each.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Products {
    Product[] value();
}
