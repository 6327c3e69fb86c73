/*
 * Collects, per domain and resource, which instance keys a sync updated or deleted and whether the
 * resource was cleared, merging repeated addChanges calls into one record. Each key ends up in at
 * most one of the two sets, and the later report wins, so readers see the net outcome of the run.
 * Every public method locks the instance, which lets the core add changes while listeners read
 * them. The key getters return fresh arrays, never the live sets.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The instance changes a sync brought down, per domain and resource. The core adds them with
 * addChanges as it applies them.
 */
public class SyncChanges {

    /**
     * One resource's record. The linked sets keep keys in the order they were first added, and
     * re-adding a key already present keeps its place.
     */
    private static class Changes {
        boolean cleared;
        final Set<Ident> updated = new LinkedHashSet<>();
        final Set<Ident> deleted = new LinkedHashSet<>();
    }

    /**
     * The outer map is keyed by domain and the inner LinkedHashMap by resource id, so
     * getResourceIds lists resources in the order they were first recorded.
     */
    private final Map<DomainKey, Map<Integer, Changes>> _changes = new HashMap<>();

    /**
     * Records changes of a resource in a domain; repeated calls add up.
     * @param cleared true if all instances of the resource were deleted first.
     */
    public synchronized void addChanges(DomainKey domainKey, int resourceId, boolean cleared,
                                        Ident[] updatedKeys, Ident[] deletedKeys) {
        Map<Integer, Changes> byResource = _changes.get(domainKey);
        if (byResource == null) {
            byResource = new LinkedHashMap<>();
            _changes.put(domainKey, byResource);
        }
        Changes changes = byResource.get(resourceId);
        if (changes == null) {
            changes = new Changes();
            byResource.put(resourceId, changes);
        }
        // The flag is sticky: once any call reports a clear, later calls with false do not undo
        // it.
        changes.cleared |= cleared;
        if (updatedKeys != null) {
            for (Ident key : updatedKeys) {
                // Moving a key out of the other set keeps the two sets disjoint. Deleted keys are
                // applied after updated ones, so a key in both arrays of one call ends up deleted.
                changes.deleted.remove(key);
                changes.updated.add(key);
            }
        }
        if (deletedKeys != null) {
            for (Ident key : deletedKeys) {
                changes.updated.remove(key);
                changes.deleted.add(key);
            }
        }
    }

    /**
     * @return the ids of the resources changed in the domain.
     */
    public synchronized int[] getResourceIds(DomainKey domainKey) {
        Map<Integer, Changes> byResource = _changes.get(domainKey);
        if (byResource == null) {
            // An unknown domain gives an empty array, never null.
            return new int[0];
        }
        int[] ids = new int[byResource.size()];
        int i = 0;
        for (Integer id : byResource.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    /**
     * @return the number of updated and deleted instances, plus one if the resource was cleared.
     */
    public synchronized int getChangeCount(DomainKey domainKey, int resourceId) {
        Changes changes = get(domainKey, resourceId);
        // Example: 2 updated, 1 deleted and cleared gives 2 + 1 + 1 = 4.
        return changes == null ? 0 : changes.updated.size() + changes.deleted.size() + (changes.cleared ? 1 : 0);
    }

    public synchronized boolean isCleared(DomainKey domainKey, int resourceId) {
        Changes changes = get(domainKey, resourceId);
        return changes != null && changes.cleared;
    }

    public synchronized boolean isInstanceUpdated(Ident key, DomainKey domainKey, int resourceId) {
        Changes changes = get(domainKey, resourceId);
        return changes != null && changes.updated.contains(key);
    }

    public synchronized boolean isInstanceDeleted(Ident key, DomainKey domainKey, int resourceId) {
        Changes changes = get(domainKey, resourceId);
        return changes != null && changes.deleted.contains(key);
    }

    public synchronized Ident[] getUpdatedKeys(DomainKey domainKey, int resourceId) {
        Changes changes = get(domainKey, resourceId);
        return changes == null ? new Ident[0] : changes.updated.toArray(new Ident[0]);
    }

    public synchronized Ident[] getDeletedKeys(DomainKey domainKey, int resourceId) {
        Changes changes = get(domainKey, resourceId);
        return changes == null ? new Ident[0] : changes.deleted.toArray(new Ident[0]);
    }

    /**
     * This holds no lock of its own and is only called from the synchronized methods above.
     */
    private Changes get(DomainKey domainKey, int resourceId) {
        Map<Integer, Changes> byResource = _changes.get(domainKey);
        return byResource == null ? null : byResource.get(resourceId);
    }
}
