package com.pelmeria.utils.componentfactory;

/**
 * The products registered under one {@link ProductPath}.
 */
public interface ProductRepository {
    /**
     * Returns the factory registered for the product id at this path only (no parent fallback).
     * @return the factory, or null if none is registered here
     */
    ProductFactory find(Class<?> productId);
}
