package com.pelmeria.utils.componentfactory;

import java.util.List;

/**
 * Describes where in a chain of product creations a product is being assembled.
 */
public interface AssemblyContext {
    /**
     * Returns the ids of the products being created, from the outermost creation down to and including the
     * current product. A size of 1 means the product was created directly, not by another product.
     * @return an unmodifiable list of product ids
     */
    List<Class<?>> getProductIdHierarchy();

    /**
     * Tells whether the current product is being created (directly or indirectly) by a product with the given
     * id, i.e. whether the id is in the hierarchy above the current product.
     * @param productId the product id of a possible ancestor
     * @return true if {@code productId} is an ancestor of the current product
     */
    boolean isChildOf(Class<?> productId);
}
