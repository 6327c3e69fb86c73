package com.pelmeria.utils.componentfactory;

/**
 * The result of {@link ProductFactory#create()}: the product, and whether it was newly created. Only new
 * products are injected, assembled and patched by the component factory.
 * @param <T> the product type
 */
public class ProductCreationResult<T> {
    private final T _product;
    private final boolean _isNew;

    public ProductCreationResult(T product, boolean isNew) {
        _product = product;
        _isNew = isNew;
    }

    public T getProduct() {
        return _product;
    }

    /**
     * @return true if the product was just created, false if it was created (and assembled) before
     */
    public boolean isNew() {
        return _isNew;
    }
}
