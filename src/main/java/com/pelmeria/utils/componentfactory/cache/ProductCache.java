package com.pelmeria.utils.componentfactory.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cached product registrations of an annotation scan, in registration order.
 */
public class ProductCache implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<ProductCacheEntry> _entries;

    public ProductCache(List<ProductCacheEntry> entries) {
        _entries = entries != null ? new ArrayList<>(entries) : new ArrayList<ProductCacheEntry>();
    }

    /**
     * @return the entries in registration order (unmodifiable)
     */
    public List<ProductCacheEntry> getEntries() {
        return Collections.unmodifiableList(_entries);
    }

    @Override
    public String toString() {
        return "ProductCache" + _entries;
    }
}
