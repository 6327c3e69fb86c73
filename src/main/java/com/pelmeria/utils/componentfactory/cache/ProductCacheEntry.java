package com.pelmeria.utils.componentfactory.cache;

import java.io.Serializable;

/**
 * One cached product registration: path, product id and product class (by qualified name) and whether the
 * product is a singleton.
 */
public class ProductCacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _path;
    private final String _productIdQualifiedName;
    private final String _clazzQualifiedName;
    private final boolean _singleton;

    /**
     * @param path the {@code ProductPath.toString()} of the registration
     * @param productIdQualifiedName the name of the product id class, as accepted by {@link Class#forName}
     * @param clazzQualifiedName the name of the product class, as accepted by {@link Class#forName}
     * @param singleton whether the product is created by a singleton factory
     */
    public ProductCacheEntry(String path, String productIdQualifiedName, String clazzQualifiedName,
                             boolean singleton) {
        _path = path;
        _productIdQualifiedName = productIdQualifiedName;
        _clazzQualifiedName = clazzQualifiedName;
        _singleton = singleton;
    }

    public String getPath() {
        return _path;
    }

    public String getProductIdQualifiedName() {
        return _productIdQualifiedName;
    }

    public String getClazzQualifiedName() {
        return _clazzQualifiedName;
    }

    public boolean isSingleton() {
        return _singleton;
    }

    @Override
    public String toString() {
        return "ProductCacheEntry{" +
                "path='" + _path + '\'' +
                ", productId='" + _productIdQualifiedName + '\'' +
                ", clazz='" + _clazzQualifiedName + '\'' +
                ", singleton=" + _singleton +
                '}';
    }
}
