package com.pelmeria.utils.componentfactory.cache;

import com.pelmeria.utils.componentfactory.ProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.ProductRepository;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link TreeProductRepositoryBuilder} that forwards to a delegate and records a {@link ProductCacheEntry} for
 * every {@link #add}, in order. Replaying the entries in order gives the same result as the original adds
 * (a later add for the same path and id replaces an earlier one).
 */
public class CachingRepositoryBuilder implements TreeProductRepositoryBuilder {
    private final TreeProductRepositoryBuilder _delegate;
    private final List<ProductCacheEntry> _entries = new ArrayList<>();

    public CachingRepositoryBuilder(TreeProductRepositoryBuilder delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate is null");
        _delegate = delegate;
    }

    @Override
    public void add(ProductPath path, Class<?> productId, ProductFactory productFactory) {
        _delegate.add(path, productId, productFactory);
        Class<?> productClass = productFactory.getProductClass();
        synchronized (_entries) {
            _entries.add(new ProductCacheEntry(path.toString(), productId.getName(), productClass.getName(),
                    productFactory instanceof SingletonProductFactory));
        }
    }

    @Override
    public ProductRepository getRepository(ProductPath path) {
        return _delegate.getRepository(path);
    }

    /**
     * @return a copy of the entries recorded so far, in registration order
     */
    public List<ProductCacheEntry> getProductCacheEntries() {
        synchronized (_entries) {
            return new ArrayList<>(_entries);
        }
    }
}
