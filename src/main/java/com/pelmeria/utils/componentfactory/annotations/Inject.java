package com.pelmeria.utils.componentfactory.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the component factory sets after constructing a product, before
 * {@link com.pelmeria.utils.componentfactory.ComponentAssembly#assemble assemble} runs. Fields of the product's
 * class and of all its superclasses are injected, whatever their visibility:
 * <ul>
 *     <li>a {@link com.pelmeria.utils.componentfactory.ComponentFactory} field gets the product's child factory,</li>
 *     <li>an {@code android.content.Context} field gets the context the product is created with,</li>
 *     <li>a field of any other type gets a product created through the child factory for the field's type.</li>
 * </ul>
 * Only {@link ElementType#FIELD} is allowed, so that a Kotlin {@code @Inject lateinit var} annotates the backing
 * field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
}
