/*
 * Keeps resource models in memory: one Cache per resource id, keyed by identifier, plus a separate
 * cache of whole-resource model lists keyed by resource id. The map of per-resource caches is
 * guarded by this object's monitor through getCache and getOrCreateCache. setModelIfAbsent also
 * locks the single cache so that its check and put happen together for other callers of that
 * method. Model entries are wrapped as ResurrectableCacheEntry and list entries as WeakCacheEntry,
 * through the factory lambdas given to each Cache.
 */
package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.cache.Cache;
import com.pelmeria.android.ifxcore.model.cache.ResurrectableCacheEntry;
import com.pelmeria.android.ifxcore.model.cache.WeakCacheEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceModelCache
{
    private final HashMap<Integer, Cache<Ident, ResourceModel<?>>> _caches = new HashMap<>();
    private final Cache<Integer, ResourceModelListImpl<?>> _allCaches = new Cache<Integer, ResourceModelListImpl<?>>(value -> new WeakCacheEntry<>(value));

    /**
     * Returns null when the resource has no cache yet, without creating one. It uses Cache.get,
     * whereas getModelWithoutReactivating uses getWithoutReactivating.
     */
    public ResourceModel<?> getModel(int resourceId, Ident identifier)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        return cache != null ? cache.get(identifier) : null;
    }

    public ResourceModel<?> getModelWithoutReactivating(int resourceId, Ident identifier)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        return cache != null ? cache.getWithoutReactivating(identifier) : null;
    }

    /**
     * A resource without a cache yields a new empty set rather than null.
     */
    public Set<ResourceModel<?>> getModels(int resourceId)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        return cache != null ? cache.getValues() : new HashSet<>();
    }

    /**
     * Null models are rejected. The resource's cache is created on the first store, and any
     * existing entry for the identifier is replaced.
     */
    public void setModel(int resourceId, Ident identifier, ResourceModel<?> model)
    {
        if (model == null)
        {
            throw new IllegalArgumentException("model is null");
        }
        getOrCreateCache(resourceId).put(identifier, model);
    }

    public ResourceModel<?> setModelIfAbsent(int resourceId, Ident identifier, ResourceModel<?> model)
    {
        if (model == null)
        {
            throw new IllegalArgumentException("model is null");
        }

        // Returns the model already cached for the identifier if there is one, and otherwise
        // stores and returns the given model. Two threads offering different models for the same
        // id both get back whichever was stored first.
        Cache<Ident, ResourceModel<?>> cache = getOrCreateCache(resourceId);
        ResourceModel<?> result;

        synchronized (cache)
        {
            ResourceModel<?> existingModel = cache.get(identifier);
            if (existingModel != null)
            {
                result = existingModel;
            }
            else
            {
                cache.put(identifier, model);
                result = model;
            }
        }

        return result;
    }

    public void removeModel(int resourceId, Ident identifier)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        if (cache != null)
        {
            cache.remove(identifier);
        }
    }

    public void removeModels(int resourceId)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        if (cache != null)
        {
            cache.clear();
        }
    }

    /**
     * All per-resource caches are detached under the monitor and then cleared outside it, so
     * caches created after the detach are not touched.
     */
    public void clear()
    {
        List<Cache<Ident, ResourceModel<?>>> resourceModelCaches;
        synchronized (this)
        {
            resourceModelCaches = new ArrayList<>(_caches.values());
            _caches.clear();
        }

        _allCaches.clear();

        for (Cache<Ident, ResourceModel<?>> cache : resourceModelCaches)
        {
            cache.clear();
        }
    }

    public Set<Ident> getKeys(int resourceId)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        return cache != null ? cache.getKeys() : new HashSet<>();
    }

    /**
     * Delegates to the cache's expiry sweep.
     */
    public void removeUnreferencedModels(int resourceId)
    {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        if (cache != null)
        {
            cache.removeExpiredEntries();
        }
    }

    public ResourceModelListImpl<?> getAllModels(int resourceId)
    {
        return _allCaches.get(resourceId);
    }

    /**
     * Stored under the list's own resource id, so a later list for the same id replaces the
     * earlier one.
     */
    public void setAllModels(ResourceModelListImpl<?> allModels)
    {
        int resourceId = allModels.getResourceId();

        _allCaches.put(resourceId, allModels);
    }

    public boolean areAllModelsCached(int resourceId)
    {
        return _allCaches.get(resourceId) != null;
    }

    /**
     * Holds the monitor while iterating so that the map cannot change during the dump.
     */
    public synchronized void dump()
    {
        Log.d("IFXCore", "ResourceModelCache:");
        for (Map.Entry<Integer, Cache<Ident, ResourceModel<?>>> entry : _caches.entrySet())
        {
            Integer resourceId = entry.getKey();
            Cache<Ident, ResourceModel<?>> cache = entry.getValue();
            Log.d("IFXCore", "Cache [" + resourceId + "]:");
            cache.dump();
        }
    }

    private synchronized Cache<Ident, ResourceModel<?>> getCache(int resourceId)
    {
        return _caches.get(resourceId);
    }

    /**
     * Runs under the monitor, so two threads that store to a new resource id share one cache
     * instead of each creating its own.
     */
    private synchronized Cache<Ident, ResourceModel<?>> getOrCreateCache(int resourceId)
    {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);

        if (cache == null)
        {
            cache = new Cache<>(value -> new ResurrectableCacheEntry<ResourceModel<?>>(value));

            _caches.put(resourceId, cache);
        }

        return cache;
    }
}
