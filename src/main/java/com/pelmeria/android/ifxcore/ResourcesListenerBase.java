/*
 * Gives every ResourcesListener callback an empty body, so a listener can extend this class and
 * override only the load, store, delete, progress or state events it needs. Each callback carries
 * the requestId of the call that caused it and the caller's userData as given. Nothing is done
 * here, so any event a subclass does not override is dropped without effect.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

public class ResourcesListenerBase
    implements ResourcesListener {

    @Override
    public void resourceLoaded(int requestId, Ident resourceID, Object
        resource, boolean readyToDisplay, Object userData) {
    }

    @Override
    public void resourceLoadFailed(int requestId, Ident resourceID, CoreError
        error, Object userData) {
    }

    @Override
    public void resourceLoadProgress(int requestId, Ident resourceID, float
        progress, int loaded, int totalBytes, Object userData) {
    }

    @Override
    public void resourceLoadCancelFailed(int requestId, Ident resourceID, CoreError
        error, Object userData) {
    }

    @Override
    public void resourceLoadCancelled(int requestId, Ident resourceID, Object
        userData) {
    }

    /**
     * Bulk load results come in three parts: the resources keyed by Ident, the list of IDs that
     * failed, and the errors keyed by Ident. The default ignores all three.
     */
    @Override
    public void resourceLoadedBulk(int requestId, HashMap<Ident, Object> resources,
        List<Ident> failedIDs, HashMap<Ident, CoreError> errors, Object userData) {
    }

    @Override
    public void resourceLoadedAll(int requestId, HashMap<Ident, Object> resources,
        Object userData) {
    }

    @Override
    public void resourceLoadedAllKeys(int requestId, List<Ident> keys, Object
        userData) {
    }

    /**
     * The load-all failures carry no Ident, because the error covers the whole request rather than
     * one resource.
     */
    @Override
    public void resourceLoadAllFailed(int requestId, CoreError error, Object userData) {
    }

    @Override
    public void resourceLoadAllKeysFailed(int requestId, CoreError error, Object userData) {
    }

    @Override
    public void resourceLoadedState(int requestId, Ident resourceID, ResourceState
        state, Object userData) {
    }

    @Override
    public void resourceLoadStateFailed(int requestId, Ident resourceID, CoreError error,
        Object userData) {
    }

    @Override
    public void resourceStored(int requestId, Ident resourceID, Object userData) {
    }

    @Override
    public void resourceStoredBulk(int requestId, List<Ident> resourceIDs, Object
        userData) {
    }

    @Override
    public void resourceStoreFailed(int requestId, Ident resourceID, CoreError error,
        Object userData) {
    }

    /**
     * Bulk store failures report one CoreError for the whole list of IDs, unlike the per-ID errors
     * map of resourceLoadedBulk.
     */
    @Override
    public void resourceStoreBulkFailed(int requestId, List<Ident> resourceIDs,
        CoreError error, Object userData) {
    }


    @Override
    public void resourceDeleted(int requestId, Ident resourceID, Object userData) {
    }

    @Override
    public void resourceDeletedBulk(int requestId, List<Ident> resourceIDs, Object
        userData) {
    }

    @Override
    public void resourceDeletedAll(int requestId, List<Ident> resourceIDs, Object
        userData) {
    }

    @Override
    public void resourceDeleteFailed(int requestId, Ident resourceID, CoreError error,
        Object userData) {
    }

    /**
     * Bulk delete failures work the same way, with a single CoreError shared by every ID in
     * resourceIDs.
     */
    @Override
    public void resourceDeleteBulkFailed(int requestId, List<Ident> resourceIDs,
        CoreError error, Object userData) {
    }

    @Override
    public void resourceDeleteAllFailed(int requestId, CoreError error, Object userData) {
    }
}
