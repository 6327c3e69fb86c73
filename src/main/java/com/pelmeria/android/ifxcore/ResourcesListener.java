package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

/**
 * A listener for asynchronous operations on resources.
 */
public interface ResourcesListener {

    // Load ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Called when the instance with given identifier is loaded.
     *
     * @param identifier the identifier of the instance
     * @param instance   the instance that was loaded
     */
    void resourceLoaded(final int domainId, final Ident identifier, final Object instance, boolean allChildrenLoaded, Object userData);

    /**
     * Called when a failure prevented the instance from being loaded.
     *
     * @param identifier the identifier of the instance
     * @param error      the associated error
     */
    void resourceLoadFailed(final int domainId, final Ident identifier, final CoreError error, final Object userData);

    /**
     * Called when a bulk load has completed.
     *
     * @param instances   a map of keys to the loaded instances
     * @param identifiers a list of identifiers
     * @param errors      a map of keys to errors
     */
    void resourceLoadedBulk(final int domainId, final HashMap<Ident, Object> instances, final List<Ident> identifiers,
                            final HashMap<Ident, CoreError> errors, final Object userData);

    /**
     * Called when loading all instances failed.
     *
     * @param error the error
     */
    void resourceLoadAllFailed(final int domainId, final CoreError error, final Object userData);

    /**
     * Called when all instances are loaded.
     *
     * @param instances a map of keys to the loaded instances
     */
    void resourceLoadedAll(final int domainId, final HashMap<Ident, Object> instances, final Object userData);

    /**
     * Called when loading all keys failed.
     *
     * @param error the appropriate error
     */
    void resourceLoadAllKeysFailed(final int domainId, final CoreError error, final Object userData);

    /**
     * Called when all keys are loaded.
     *
     * @param identifier a list of IDs
     */
    void resourceLoadedAllKeys(final int domainId, final List<Ident> identifier, final Object userData);

    /**
     * Called when the state of a single instance has been loaded.
     *
     * @param state information about the resource's state
     */
    void resourceLoadedState(final int domainId, final Ident identifier, final ResourceState state, final Object userData);

    /**
     * Called when requesting the state of a single instance fails.
     *
     * @param error the appropriate error
     */
    void resourceLoadStateFailed(final int domainId, final Ident identifier, final CoreError error, final Object userData);

    /**
     * Called when canceling a load request has been finished.
     *
     * @param identifier the identifier of the cancelled load
     */
    void resourceLoadCancelled(final int domainId, final Ident identifier, final Object userData);

    /**
     * Called when canceling a load request has failed.
     *
     * @param identifier the identifier of the cancelled load
     * @param error      the associated error
     */
    void resourceLoadCancelFailed(final int domainId, final Ident identifier, final CoreError error, final Object userData);

    // Store                                                 /////////////////////////////////////////////////

    /**
     * Called when an instance has been stored.
     */
    void resourceStored(final int domainId, final Ident identifier, final Object userData);

    /**
     * Called when a failure prevented an instance from being stored.
     */
    void resourceStoreFailed(final int domainId, final Ident identifier, final CoreError error, final Object userData);

    /**
     * Called when a bulk store has completed.
     *
     * @param identifier a list of IDs of the stored instances
     */
    void resourceStoredBulk(final int domainId, final List<Ident> identifier, final Object userData);

    /**
     * Called when a bulk store failed.
     *
     * @param identifier a list of IDs of the instances
     * @param error      instance representing the error
     */
    void resourceStoreBulkFailed(final int domainId, final List<Ident> identifier, final CoreError error, final Object userData);

    // Delete                                                //////////////////////////////////////////////////

    /**
     * Called when a resource has been deleted.
     */
    void resourceDeleted(final int domainId, final Ident identifier, final Object userData);

    /**
     * Called when a failure prevented a resource from being deleted.
     */
    void resourceDeleteFailed(final int domainId, final Ident identifier, final CoreError error, final Object userData);

    /**
     * Called when all instances have been deleted.
     *
     * @param identifier a list of IDs of the deleted instances
     */
    void resourceDeletedAll(final int domainId, final List<Ident> identifier, final Object userData);

    /**
     * Called when deleting all instances failed.
     */
    void resourceDeleteAllFailed(final int domainId, final CoreError error, final Object userData);

    /**
     * Called when a bulk deletion has completed.
     *
     * @param identifier a list of IDs of the deleted instances
     */
    void resourceDeletedBulk(final int domainId, final List<Ident> identifier, final Object userData);

    /**
     * Called when a bulk deletion failed.
     *
     * @param identifier a list of IDs of the instances
     * @param error      instance representing the error
     */
    void resourceDeleteBulkFailed(final int domainId, final List<Ident> identifier, final CoreError error, final Object userData);

    /**
     * Reports the progress of loading a resource.
     *
     * @param identifier      the identifier of the instance that is loaded
     * @param progress        the current progress of the loading
     * @param totalLoaded     the number of instances loaded so far
     * @param totalToBeLoaded the number of instances to be loaded
     */
    void resourceLoadProgress(final int domainId, final Ident identifier, final float progress,
                              final int totalLoaded, final int totalToBeLoaded, final Object userData);
}
