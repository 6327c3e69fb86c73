/*
 * Records which product id failed lookup, with a generated message naming the id or a
 * caller-supplied one.
 */
package com.pelmeria.utils.componentfactory;

/**
 * Thrown when no product is registered for a product id.
 */
public class ProductNotFoundException extends RuntimeException {
    private final Class<?> _productId;

    public ProductNotFoundException(Class<?> productId) {
        // A null id still yields a message, ending in "null".
        super("No product found for product id " + (productId != null ? productId.getName() : null));
        _productId = productId;
    }

    public ProductNotFoundException(Class<?> productId, String message) {
        super(message);
        _productId = productId;
    }

    public Class<?> getProductId() {
        return _productId;
    }
}
