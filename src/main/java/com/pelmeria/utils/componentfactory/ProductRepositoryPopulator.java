package com.pelmeria.utils.componentfactory;

/**
 * Registers products with a {@link TreeProductRepositoryBuilder}.
 */
public interface ProductRepositoryPopulator {
    void populateProductRepository(TreeProductRepositoryBuilder repositoryBuilder);
}
