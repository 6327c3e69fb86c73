package com.pelmeria.utils.componentfactory;

/**
 * Thrown when a {@link Product} annotation is not valid for the class carrying it, e.g. when the class is not
 * assignable to the product id.
 */
public class InvalidProductAnnotationException extends RuntimeException {
    private final Class<?> _productClass;

    public InvalidProductAnnotationException(Class<?> productClass, String message) {
        super("Invalid product annotation on " + (productClass != null ? productClass.getName() : null) + ": " + message);
        _productClass = productClass;
    }

    public Class<?> getProductClass() {
        return _productClass;
    }
}
