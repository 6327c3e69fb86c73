package com.pelmeria.utils.componentfactory;

/**
 * Builds the tree of product repositories, one per {@link ProductPath}.
 */
public interface TreeProductRepositoryBuilder {
    /**
     * Registers {@code productFactory} for {@code productId} under {@code path}. A later registration for the
     * same path and id replaces the earlier one.
     */
    void add(ProductPath path, Class<?> productId, ProductFactory productFactory);

    /**
     * Returns the repository at {@code path}, creating an empty one if there is none yet.
     */
    ProductRepository getRepository(ProductPath path);
}
