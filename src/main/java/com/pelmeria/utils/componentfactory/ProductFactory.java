package com.pelmeria.utils.componentfactory;

/**
 * Creates the product registered for a product id.
 */
public interface ProductFactory {
    /**
     * Creates the product, or returns an existing one (then {@link ProductCreationResult#isNew()} is false).
     */
    <T> ProductCreationResult<T> create();

    /**
     * Returns the class of the products this factory creates.
     */
    <T> Class<T> getProductClass();
}
