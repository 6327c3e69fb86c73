package com.pelmeria.utils.componentfactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the {@link ComponentPatch patches} per product id. Several patches may be registered for one id; they
 * are kept in registration order. Patches are keyed by id only, not by product path. Thread-safe.
 */
public class ComponentPatchRegistryImpl {
    private final Map<Class<?>, List<ComponentPatch<?>>> _patches = new HashMap<>();

    /**
     * Adds a patch for the product id.
     * @param productId the product id
     * @param patch the patch, applied to every newly created product requested with that id
     */
    public synchronized <T> void add(Class<T> productId, ComponentPatch<? super T> patch) {
        if (productId == null) throw new IllegalArgumentException("productId is null");
        if (patch == null) throw new IllegalArgumentException("patch is null");
        List<ComponentPatch<?>> list = _patches.get(productId);
        if (list == null) {
            list = new ArrayList<>();
            _patches.put(productId, list);
        }
        list.add(patch);
    }

    /**
     * Returns the patches registered for the product id, in registration order.
     * @param productId the product id
     * @return a snapshot of the patches; empty if there are none
     */
    public synchronized List<ComponentPatch<?>> getPatches(Class<?> productId) {
        List<ComponentPatch<?>> list = _patches.get(productId);
        return list == null ? Collections.<ComponentPatch<?>>emptyList() : new ArrayList<>(list);
    }
}
