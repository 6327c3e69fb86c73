package com.pelmeria.utils.componentfactory;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Thread-safe {@link TreeProductRepositoryBuilder}. The tree is live: products added after a component factory
 * was built from it are visible to that factory.
 */
public class TreeProductRepositoryBuilderImpl implements TreeProductRepositoryBuilder {

    private final ConcurrentMap<ProductPath, Repository> _repositories = new ConcurrentHashMap<>();

    public TreeProductRepositoryBuilderImpl() {
    }

    @Override
    public void add(ProductPath path, Class<?> productId, ProductFactory productFactory) {
        if (path == null) throw new IllegalArgumentException("path is null");
        if (productId == null) throw new IllegalArgumentException("productId is null");
        if (productFactory == null) throw new IllegalArgumentException("productFactory is null");
        getOrCreate(path).put(productId, productFactory);
    }

    @Override
    public ProductRepository getRepository(ProductPath path) {
        if (path == null) throw new IllegalArgumentException("path is null");
        return getOrCreate(path);
    }

    /**
     * Returns the repository at exactly {@code path}, or null if nothing was ever registered or requested there.
     */
    public ProductRepository findRepository(ProductPath path) {
        return path == null ? null : _repositories.get(path);
    }

    private Repository getOrCreate(ProductPath path) {
        Repository repository = _repositories.get(path);
        if (repository == null) {
            // Copy the path so that the key does not share a subList view with the caller's path.
            ProductPath key = new ProductPath(new ArrayList<>(path.getPathElements()));
            Repository created = new Repository(key);
            repository = _repositories.putIfAbsent(key, created);
            if (repository == null) {
                repository = created;
            }
        }
        return repository;
    }

    @Override
    public String toString() {
        return "TreeProductRepositoryBuilderImpl" + _repositories.values();
    }

    private static final class Repository implements ProductRepository {
        private final ProductPath _path;
        private final ConcurrentMap<Class<?>, ProductFactory> _factories = new ConcurrentHashMap<>();

        Repository(ProductPath path) {
            _path = path;
        }

        void put(Class<?> productId, ProductFactory factory) {
            _factories.put(productId, factory);
        }

        @Override
        public ProductFactory find(Class<?> productId) {
            return productId == null ? null : _factories.get(productId);
        }

        @Override
        public String toString() {
            return _path + "=" + _factories;
        }
    }
}
