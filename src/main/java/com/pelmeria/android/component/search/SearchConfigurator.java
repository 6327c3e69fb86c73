/*
 * Start-up step that binds the SearchStrategy product id, under the commerce product path, to a
 * factory that creates DefaultSearchStrategy instances.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

/**
 * Registers the search products at start-up.
 */
public class SearchConfigurator {
    public static void configure(TreeProductRepositoryBuilder builder) {
        builder.add(CommerceProducts.PRODUCT_PATH, SearchStrategy.class, new DefaultProductFactory(DefaultSearchStrategy.class));
    }
}
