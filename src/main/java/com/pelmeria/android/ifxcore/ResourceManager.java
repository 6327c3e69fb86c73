package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.events.CoreEventRegistry;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.ApplicationInfo;
import com.pelmeria.android.ifxcore.jni.LocaleInfo;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.resource.Resource;
import com.pelmeria.android.ifxcore.resources.Storage;
import com.pelmeria.android.ifxcore.search.Search;

import java.util.HashMap;
import java.util.List;

/**
 * Provides methods for storing, deleting and loading resources.
 * Load, store and delete operations can be executed asynchronously or synchronously via this interface.
 */
public interface ResourceManager {

    // ResourceManager way //////////////////////////////////////////////////////////////////////////////////

    /**
     * Enables automatic synchronization.
     *
     * @param config the synchronization configuration
     */
    void enableAutoSync(final AutoSyncConfig config);

    /**
     * Disables automatic synchronization.
     *
     * @param config the synchronization configuration
     */
    void disableAutoSync(final AutoSyncConfig config);

    /**
     * Notifies that the app was sent to the background.
     */
    void onApplicationEnteredBackground();

    /**
     * Notifies that the app was brought to the foreground.
     */
    void onApplicationEnteredForeground();

    /**
     * RPC and RemotingService are separate accessors; this interface does not say whether they
     * share state.
     */
    RPC getRPC();

    RemotingService getRemotingService();

    /**
     * Each of these accessors hands out a sub-service of this manager; whether repeated calls
     * return the same object is not fixed by this interface.
     */
    Storage getStorage();

    Search getSearch();

    /**
     * getSync() is the one sync accessor not marked deprecated; syncDomains and the other sync
     * methods at the end are all deprecated.
     */
    Sync getSync();

    LocaleInfo getLocaleInfo();

    ApplicationInfo getApplicationInfo();

    /**
     * The returned CoreConfig exposes setRequestContext, so configuration can be changed through
     * this accessor.
     */
    CoreConfig getConfig();

    /**
     * Apart from the deprecated sync listeners, the manager declares no listener methods for core
     * events; they go through this registry.
     */
    CoreEventRegistry getEventRegistry();

    /**
     * destroy() and shutdown() are separate teardown calls; nothing here fixes how they differ or
     * in which order to call them.
     */
    void destroy();

    void shutdown();

    /**
     * Registers a domain.
     *
     * @param domain the domain to register
     * @throws ConfigurationException if the domain cannot be registered
     */
    void registerDomain(final Domain domain) throws ConfigurationException;

    /**
     * Unregisters the domain with the specified id.
     *
     * @param domainId the domain id
     */
    void unregisterDomain(final int domainId);

    /**
     * Unregisters all registered domains.
     */
    void unregisterDomains();

    /**
     * Seeks the domain with the specified id in the list of registered domains.
     *
     * @return the DomainKey of the domain with the id
     */
    DomainKey getDomainKeyOfDomainWithId(final int domainId);

    /**
     * Registers a resource.
     *
     * @param resource a resource to register
     * @throws ConfigurationException if the resource cannot be registered
     */
    void registerResource(final Resource resource) throws ConfigurationException;

    /**
     * Checks if this resource manager has a registered domain with this domain id.
     *
     * @return true if domain is available otherwise false
     */
    boolean hasDomain(final int domainId);

    /**
     * The session id is a plain string; no format or null rule is declared here.
     */
    void setSessionId(final String sessionId);

    /**
     * Deprecated along with the rest of the direct sync API; add and remove should be paired for
     * the same listener.
     */
    @Deprecated
    void addSyncListener(final SyncListener listener);

    @Deprecated
    void removeSyncListener(final SyncListener listener);

    // Instance Handling //////////////////////////////////////////////////////////////////////

    /**
     * Loads the value for the given key asynchronously; the result is reported to the listener.
     *
     * @param domainId the domain id
     * @param key      the resource key
     * @param listener the listener called when the load operation completes
     * @param userData user data to pass to the listener
     */
    void loadInstance(final int domainId, final Ident key, final ResourcesListener listener, final Object userData);

    /**
     * Loads the value for the given key asynchronously; the result is reported to the listener.
     *
     * @param domainId         the domain id
     * @param key              the resource key
     * @param storageUnitClass class of storage unit
     * @param priority         the priority
     * @param listener         the listener called when the load operation completes
     * @param userData         user data to pass to the listener
     */
    void loadInstance(final int domainId, final Ident key, final String storageUnitClass,
                      final int priority, final ResourcesListener listener, final Object userData);

    /**
     * Loads the values for the given keys asynchronously; the result is reported to the listener.
     *
     * @param domainId the domain id
     * @param keys     array of identifiers
     * @param filter   the filter
     * @param limit    the limit
     * @param listener the listener to be called when the load operation completes
     * @param userData user data to pass to the listener
     */
    void loadBulkInstances(final int domainId, final Ident[] keys, final String filter, final int limit,
                           final ResourcesListener listener, final Object userData);

    /**
     * Loads all instances of the given domain asynchronously; the result is reported to the listener.
     *
     * @param domainId the domain id
     * @param filter   the filter
     * @param limit    the limit
     * @param listener the listener to be called when the load operation completes
     * @param userData user data to pass to the listener
     */
    void loadAllInstances(final int domainId, final String filter, final int limit,
                          final ResourcesListener listener, final Object userData);

    /**
     * Loads all instance keys of the given domain asynchronously; the result is reported to the listener.
     *
     * @param domainId the domain id to load all keys for
     * @param listener the listener to be called when the load operation completes
     * @param userData user data to pass to the listener
     */
    void loadAllInstanceKeys(final int domainId, final ResourcesListener listener, final Object userData);

    /**
     * Queries the state of a single instance asynchronously; the result is reported to the listener.
     *
     * @param domainId   the domain id
     * @param identifier the key
     * @param listener   the listener called when the operation completes
     * @param userData   user data to pass to the listener
     */
    void loadInstanceState(final int domainId, final Ident identifier, final ResourcesListener listener, final Object userData);

    /**
     * Cancels asynchronous loading of an instance.
     *
     * @param domainId   the domain id
     * @param identifier the identifier of the instance
     * @param listener   the listener to notify on success or failure
     * @param userData   user data passed to the listener
     */
    void loadInstanceCancel(final int domainId, final Ident identifier,
                            final ResourcesListener listener, final Object userData);

    /**
     * Deletes an instance asynchronously; the result is reported to the listener.
     *
     * @param domainId   the domain id
     * @param identifier the identifier of the instance
     * @param listener   the listener to be informed when the operation is done
     * @param userData   user data passed unchanged to the listener
     * @throws CoreException if the operation failed
     */
    void deleteInstance(final int domainId, final Ident identifier, final ResourcesListener listener, final Object userData) throws CoreException;

    /**
     * Stores the instance asynchronously; the result is reported to the listener.
     *
     * @param domainId   the domain id
     * @param identifier the identifier of the instance
     * @param instance   an instance that will be saved
     * @param listener   the listener to be called when the operation completes
     * @param userData   user data to pass to the listener
     * @throws CoreException if the operation failed
     */
    void storeInstance(final int domainId, final Ident identifier, final Object instance, final ResourcesListener listener, final Object userData) throws CoreException;

    /**
     * Stores the instance asynchronously; the result is reported to the listener.
     *
     * @param domainId         the domain id
     * @param identifier       the identifier of the instance
     * @param instance         an instance that will be saved
     * @param storageUnitClass the storage unit class
     * @param listener         the listener to be called when the operation completes
     * @param userData         user data to pass to the listener
     * @throws CoreException if the operation failed
     */
    void storeInstance(final int domainId, final Ident identifier, final Object instance, final String storageUnitClass,
                       final ResourcesListener listener, final Object userData) throws CoreException;

    /**
     * Deletes the instances for the given keys asynchronously; the result is reported to the listener.
     *
     * @param domainId the domain id
     * @param keys     the instance keys to delete
     * @param listener the listener to be informed when the operation is done
     * @param userData user data passed unchanged to the listener
     * @throws CoreException if the operation failed
     */
    void deleteBulkInstances(final int domainId, final Ident[] keys, final ResourcesListener listener, final Object userData) throws CoreException;

    /**
     * Stores all given instances asynchronously; the result is reported to the listener.
     *
     * @param domainId  the domain id
     * @param instances a map of keys to instances to store
     * @param listener  the listener to be called when the operation completes
     * @param userData  user data to pass to the listener
     * @throws CoreException if the operation failed
     */
    void storeBulkInstances(final int domainId, final HashMap<Ident, Object> instances,
                            final ResourcesListener listener, final Object userData) throws CoreException;

    /**
     * Stores all given instances asynchronously; the result is reported to the listener.
     *
     * @param domainId         the domain id
     * @param instances        a map of keys to instances to store
     * @param storageUnitClass the storage unit class
     * @param listener         the listener to be called when the operation completes
     * @param userData         user data to pass to the listener
     * @throws CoreException if the operation failed
     */
    void storeBulkInstances(final int domainId, final HashMap<Ident, Object> instances,
                            final String storageUnitClass, final ResourcesListener listener, final Object userData) throws CoreException;

    // Instance Handling - Synchronous API ///////////////////////////////////////////////////////////////////

    /**
     * Loads the value for the given key synchronously.
     *
     * @param domainId the domain id
     * @param key      the resource key
     * @return the instance
     * @throws CoreException if the operation failed
     */
    Object loadInstanceSynchronously(final int domainId, final Ident key) throws CoreException;

    /**
     * Loads the value for the given key synchronously.
     *
     * @param domainId         the domain id
     * @param key              the resource key
     * @param storageUnitClass the class of the storage unit
     * @return the instance
     * @throws CoreException if the operation failed
     */
    Object loadInstanceSynchronously(final int domainId, final Ident key, final String storageUnitClass) throws CoreException;

    /**
     * Loads the values for the given keys synchronously.
     *
     * @param domainId the domain id
     * @param keys     array of identifiers
     * @param filter   the filter
     * @return a map containing the keys and the instances
     * @throws CoreException if the operation failed
     */
    HashMap<Ident, Object> loadBulkInstancesSynchronously(final int domainId, final Ident[] keys, final String filter) throws CoreException;

    /**
     * Loads all instances of the given domain synchronously.
     *
     * @param domainId the domain id
     * @param filter   the filter
     * @return a map containing the keys and the instances
     * @throws CoreException if the operation failed
     */
    HashMap<Ident, Object> loadAllInstancesSynchronously(final int domainId, final String filter) throws CoreException;

    /**
     * Loads all instance keys of the given domain synchronously.
     *
     * @param domainId the domain id
     * @return a list of keys
     * @throws CoreException if the operation failed
     */
    List<Ident> loadAllInstanceKeysSynchronously(final int domainId) throws CoreException;

    /**
     * Queries the state of a single instance synchronously.
     *
     * @param domainId   the domain id
     * @param identifier the resource key
     * @return the instance's state
     * @throws CoreException if the operation failed
     */
    ResourceState loadInstanceStateSynchronously(final int domainId, final Ident identifier) throws CoreException;

    /**
     * Deletes an instance synchronously.
     *
     * @param domainId   the domain id
     * @param identifier the identifier of the instance
     * @throws CoreException if the operation failed
     */
    void deleteInstanceSynchronously(final int domainId, final Ident identifier) throws CoreException;

    /**
     * Stores the instance synchronously.
     *
     * @param domainId   the domain id
     * @param identifier the identifier of the instance
     * @param instance   an instance that will be saved
     * @throws CoreException if the operation failed
     */
    void storeInstanceSynchronously(final int domainId, final Ident identifier, final Object instance) throws CoreException;

    /**
     * Stores the instance synchronously.
     *
     * @param domainId         the domain id
     * @param identifier       the identifier of the instance
     * @param instance         an instance that will be saved
     * @param storageUnitClass the storage unit class
     * @throws CoreException if the operation failed
     */
    void storeInstanceSynchronously(final int domainId, final Ident identifier, final Object instance, final String storageUnitClass) throws CoreException;

    /**
     * Deletes the instances for the given keys synchronously.
     *
     * @param domainId the domain id
     * @param keys     the instance keys to delete
     * @throws CoreException if the operation failed
     */
    void deleteBulkInstancesSynchronously(final int domainId, final Ident[] keys) throws CoreException;

    /**
     * Stores all given instances synchronously.
     *
     * @param domainId  the domain id
     * @param instances a map of keys to instances to store
     * @throws CoreException if the operation failed
     */
    void storeBulkInstancesSynchronously(final int domainId, final HashMap<Ident, Object> instances) throws CoreException;

    /**
     * Stores all given instances synchronously.
     *
     * @param domainId         the domain id
     * @param instances        a map of keys to instances to store
     * @param storageUnitClass the storage unit class
     * @throws CoreException if the operation failed
     */
    void storeBulkInstancesSynchronously(final int domainId, final HashMap<Ident, Object> instances,
                                         final String storageUnitClass) throws CoreException;

    /**
     * Works by resource ID, not by instance key. Unlike the instance methods, these declare no
     * CoreException, but since it is unchecked, that does not mean they never throw it.
     */
    void deleteResourceSynchronously(final int resourceId);

    /**
     * Takes a DomainKey where the instance methods take an int domain ID;
     * getDomainKeyOfDomainWithId converts one to the other.
     */
    void deleteResourceSynchronously(final int resourceId, final DomainKey domainKey);

    /**
     * Bulk form of the keyed delete; there is no bulk form without a DomainKey.
     */
    void deleteResourcesSynchronously(final int[] resourceIds, final DomainKey domainKey);

    /**
     * Deletes all resources of the given domain.
     *
     * @param domainId the domain's id
     */
    void deleteCompleteDomainSynchronously(final int domainId);

    // Syncronize  //////////////////////////////////////////////////////////////////////////////////////////

    @Deprecated
    SyncHandle syncDomains(final int[] domainIds);

    /**
     * Returns a SyncHandle just like syncDomains; either handle is what cancelSync takes.
     */
    @Deprecated
    SyncHandle syncDomainsSimulation(final int[] domainIds);

    /**
     * Takes a handle returned by syncDomains or syncDomainsSimulation.
     */
    @Deprecated
    boolean cancelSync(final SyncHandle handle);

    @Deprecated
    SyncInfo lastSuccessfulSyncInfo(final int domainId);

    /**
     * Deprecated and keyed by int domain ID like lastSuccessfulSyncInfo; the time is a raw long
     * whose unit is not stated here.
     */
    @Deprecated
    long lastSuccessfulSyncTime(final int domainId);
}
