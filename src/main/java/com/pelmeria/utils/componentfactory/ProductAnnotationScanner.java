/*
 * Finds classes carrying Product or Products annotations through the given AnnotationScanner and
 * registers a factory for each annotation with the repository builder. Each annotation's class
 * must implement its productId type. Only annotations whose form factor is UNSPECIFIED or equal to
 * the scanner's own are used. The map of form factors already registered per path and product ID
 * is kept across calls on one instance. It lets a form-factor-specific product replace an
 * UNSPECIFIED one in either scan order, while two of the same kind for one key throw.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.annotations.Products;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Scans for products based on the {@link Product} and {@link Products} annotations. Registers the products
 * with a repository builder passed to the
 * {@link ProductAnnotationScanner#populateProductRepository(TreeProductRepositoryBuilder)} call.
 */
@SuppressWarnings({"Convert2Lambda", "ConstantConditions"})
public class ProductAnnotationScanner implements ProductRepositoryPopulator {

    protected static final String LOG_TAG = "ComponentFactory";
    protected static final boolean LOG_DEBUG = false;

    private FormFactor _formFactor;
    private AnnotationScanner _annotationScanner;
    // Keyed by path plus product ID, this holds the form factor of the product registered last for
    // that key, and validateAndAdd uses it to decide whether a new one conflicts, replaces it or
    // is dropped.
    private Map<FormFactorKey, FormFactor> _existingFormFactors = new HashMap<>();

    /**
     * Creates an instance which registers products with the provided {@code formFactor} (or products marked with
     * {@link FormFactor#UNSPECIFIED}).
     * @param formFactor the form factor used for registering products
     * @param annotationScanner the annotation scanner used to find annotated classes
     */
    @SuppressWarnings("WeakerAccess")
    public ProductAnnotationScanner(FormFactor formFactor, AnnotationScanner annotationScanner) {
        _formFactor = formFactor;
        _annotationScanner = annotationScanner;
    }

    /**
     * Scans the app for products and adds them to the specified <code>repositoryBuilder</code>.
     * @param repositoryBuilder the builder of the repository to which products are to be added
     */
    @Override
    public void populateProductRepository(TreeProductRepositoryBuilder repositoryBuilder) {
        ValidationUtil.validateNotNull(repositoryBuilder, "repositoryBuilder");
        System.currentTimeMillis();
        for (Class<?> productClass : _annotationScanner.getClassesWithAnnotations(
                Product.class, Products.class)) {
            registerProducts(repositoryBuilder, productClass);
        }
        System.currentTimeMillis();
    }

    void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, Class<?> productClass) {
        for (Product product : getProductList(productClass)) {
            registerProduct(repositoryBuilder, productClass, product);
        }
    }

    private void registerProduct(TreeProductRepositoryBuilder repositoryBuilder, Class<?> productClass,
                                 Product product) {
        ProductPath path = new ProductPath(product.path());
        Class<?> productId = product.productId();
        FormFactor formFactor = product.formFactor();
        // Checked before the form factor filter, so an annotation meant for another form factor
        // still throws when its class does not implement the productId type.
        if (!productId.isAssignableFrom(productClass)) {
            throw new InvalidProductAnnotationException(productClass,
                    "does not implement the productId interface: " + productId.getName());
        }
        if (formFactor == FormFactor.UNSPECIFIED || formFactor == _formFactor) {
            validateAndAdd(repositoryBuilder, path, productId,
                    createProductFactory(productClass, product), formFactor);
        }
    }

    // A class may carry both a single Product and a Products container; the single one comes
    // first, and a class with neither yields an empty list.
    private List<Product> getProductList(Class<?> productClass) {
        List<Product> productList = new ArrayList<>();
        Product annotation = productClass.getAnnotation(Product.class);
        if (annotation != null) {
            productList.add(annotation);
        }
        Products annotations = productClass.getAnnotation(Products.class);
        if (annotations != null) {
            Collections.addAll(productList, annotations.value());
        }
        return productList;
    }

    private ProductFactory createProductFactory(Class<?> productClass, Product annotation) {
        // A singleton annotation gets a factory that creates its product once and then keeps
        // returning it; others get a DefaultProductFactory.
        return annotation.isSingleton() ?
                SingletonProductFactory.withClass(productClass) :
                new DefaultProductFactory(productClass);
    }

    private void validateAndAdd(TreeProductRepositoryBuilder repositoryBuilder,
                                ProductPath productPath, Class<?> productId, ProductFactory productFactory,
                                FormFactor formFactor) {
        FormFactorKey key = new FormFactorKey(productPath, productId);
        FormFactor existingFormFactor = _existingFormFactors.get(key);
        // With scanner form factor PHONE: UNSPECIFIED then PHONE for one key stores and adds both,
        // the PHONE one last; PHONE then UNSPECIFIED keeps PHONE and silently skips the second;
        // two UNSPECIFIED or two PHONE throw.
        if (areFormFactorsConflicting(existingFormFactor, formFactor)) {
            // Look up the class of the product already registered for this path and product ID.
            Class<?> existingProductClass = getExistingClass(repositoryBuilder, productPath, productId);
            // existingProductClass is null when the builder's repository for the path finds no
            // factory for the product ID.
            throw new ConflictingProductAnnotationException(productId, existingProductClass,
                    existingFormFactor, productFactory.getProductClass(), formFactor);
        } else if (replaceProduct(existingFormFactor)) {
            _existingFormFactors.put(key, formFactor);
            repositoryBuilder.add(productPath, productId, productFactory);
        }
    }

    // True for a key seen for the first time or holding only an UNSPECIFIED product, so a specific
    // form factor overrides an unspecified one.
    private boolean replaceProduct(FormFactor existingFormFactor) {
        return existingFormFactor == null || existingFormFactor == FormFactor.UNSPECIFIED;
    }

    // A null existing value never conflicts; an existing UNSPECIFIED conflicts only with a new
    // UNSPECIFIED; an existing specific form factor conflicts with any new specific one.
    private boolean areFormFactorsConflicting(FormFactor existingFormFactor, FormFactor newFormFactor) {
        return (existingFormFactor == FormFactor.UNSPECIFIED && newFormFactor == FormFactor.UNSPECIFIED) ||
                ((existingFormFactor != null && existingFormFactor != FormFactor.UNSPECIFIED) &&
                        (newFormFactor != FormFactor.UNSPECIFIED));
    }

    private Class<?> getExistingClass(TreeProductRepositoryBuilder repositoryBuilder,
                                   ProductPath productPath, Class<?> productClass) {
        ProductFactory factory = repositoryBuilder.getRepository(productPath).find(productClass);
        return factory != null ? factory.getProductClass() : null;
    }

    // Keys are equal when both path elements and product ID match, so separately built ProductPath
    // objects for the same path share one entry.
    private static class FormFactorKey {
        private ProductPath _productPath;
        private Class<?> _productId;

        FormFactorKey(ProductPath productPath, Class<?> productId) {
            _productPath = productPath;
            _productId = productId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FormFactorKey that = (FormFactorKey) o;
            return Objects.equals(_productPath, that._productPath) &&
                    Objects.equals(_productId, that._productId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_productPath, _productId);
        }
    }
}
