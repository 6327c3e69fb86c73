/*
 * Carries the product id and both clashing registrations, each a class plus form factor, both in
 * the message and through getters, so callers can report or inspect the conflict.
 */
package com.pelmeria.utils.componentfactory;

/**
 * Thrown when two {@link Product} annotations register the same product id under the same path with form
 * factors that do not allow one to replace the other.
 */
public class ConflictingProductAnnotationException extends RuntimeException {
    private final Class<?> _productId;
    private final Class<?> _existingProductClass;
    private final FormFactor _existingFormFactor;
    private final Class<?> _newProductClass;
    private final FormFactor _newFormFactor;

    public ConflictingProductAnnotationException(Class<?> productId, Class<?> existingProductClass,
                                                 FormFactor existingFormFactor, Class<?> newProductClass,
                                                 FormFactor newFormFactor) {
        // The message is built through name() so a null class prints as "null" instead of
        // throwing, e.g. "Conflicting products for product id a.B: a.C (PHONE) and a.D (PHONE)"; a
        // null form factor also prints as "null".
        super("Conflicting products for product id " + name(productId) + ": "
                + name(existingProductClass) + " (" + existingFormFactor + ") and "
                + name(newProductClass) + " (" + newFormFactor + ")");
        _productId = productId;
        _existingProductClass = existingProductClass;
        _existingFormFactor = existingFormFactor;
        _newProductClass = newProductClass;
        _newFormFactor = newFormFactor;
    }

    /**
     * Uses the fully qualified class name, keeping same-named classes in different packages apart.
     */
    private static String name(Class<?> cls) {
        return cls != null ? cls.getName() : "null";
    }

    public Class<?> getProductId() {
        return _productId;
    }

    public Class<?> getExistingProductClass() {
        return _existingProductClass;
    }

    public FormFactor getExistingFormFactor() {
        return _existingFormFactor;
    }

    public Class<?> getNewProductClass() {
        return _newProductClass;
    }

    public FormFactor getNewFormFactor() {
        return _newFormFactor;
    }
}
