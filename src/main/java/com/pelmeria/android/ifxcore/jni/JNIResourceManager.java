/*
 * Acts as the Java front for a native resource manager. The constructor fetches four native
 * service proxies (RPC, sync, storage and search), collects them in one JNIObjectPool, and gives
 * that pool to the sync and RPC proxies. Almost every public operation, including loading, storing
 * and deleting instances, registering resources and domains, sync listeners and lifecycle events,
 * forwards its arguments to a private native method; the shorter overloads pass null for the
 * variant name and -1 for the image size hint. Domain-based sync calls first turn domain ids into
 * DomainKeys. The remoting service is built lazily and needs a named resource registry to have
 * been set beforehand. shutdown quits remoting, closes the pool, drops every reference and only
 * then shuts the native side down.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.events.JNICoreEventRegistry;
import com.pelmeria.android.ifxcore.jni.sync.JNISyncStrategyFactory;
import com.pelmeria.android.ifxcore.remoting.JNIRPC;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.resource.Resource;
import com.pelmeria.android.ifxcore.resource.ResourceScope;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@Proxy
public class JNIResourceManager extends JNIObject implements ResourceManager
{
    /**
     * Created on the first getRemotingService call and reset to null by shutdown.
     */
    private RemotingService _remotingService;
    /**
     * Must be non-null before the first getRemotingService call, or that call throws
     * IllegalStateException.
     */
    private NamedResourceRegistry _namedResourceRegistry;
    /**
     * Holds the four service proxies fetched in the constructor. shutdown closes them together
     * through closeAll.
     */
    private JNIObjectPool _serviceProxyPool;
    private JNIRPC _rpc;
    private JNISync _sync;
    private JNIStorage _storage;
    private JNISearch _search;

    /**
     * The order matters here: the native proxies can only be fetched once super has stored the
     * pointer, and each proxy must be in the pool before sync and RPC receive it. Storage and
     * search are added to the pool, but only sync and RPC are given a reference to it.
     */
    protected JNIResourceManager(long nativePointer)
    {
        super(nativePointer);
        _remotingService = null;
        _namedResourceRegistry = null;
        _serviceProxyPool = new JNIObjectPool();
        _rpc = getJNIRPC();
        _sync = getJNISync();
        _storage = getJNIStorage();
        _search = getJNISearch();

        _serviceProxyPool.add(_rpc, _sync, _storage, _search);

        _sync.setProxyPool(_serviceProxyPool);
        _rpc.setProxyPool(_serviceProxyPool);
    }

    /**
     * @deprecated the int argument is ignored
     */
    @Deprecated
    public static JNIResourceManager create(int version, String appId, int apiKey, String baseUrl, String hashSalt, UUID cloudToken,
            JNIDevice deviceInfo, NamedResourceRegistry namedResourceRegistry) throws ConfigurationException
    {
        // Only apiKey is dropped. version and every other argument pass unchanged to the overload
        // that also sets the registry and registers the index resource.
        return create(version, appId, baseUrl, hashSalt, cloudToken, deviceInfo, namedResourceRegistry);
    }

    /**
     * Converts the UUID to its 16-byte form for the native call. This overload sets no named
     * resource registry and registers no index resource. A null cloudToken throws
     * NullPointerException inside uuidToByteArray.
     */
    public static JNIResourceManager create(int version, String appId, String baseUrl, String hashSalt, UUID cloudToken, JNIDevice deviceInfo)
    {
        byte[] cloudTokenArray = uuidToByteArray(cloudToken);
        JNIResourceManager manager = create(version, appId, baseUrl, hashSalt, cloudTokenArray, deviceInfo);
        return manager;
    }

    /**
     * Extends the plain factory with two steps: it sets the named resource registry, so remoting
     * can be built later, and it registers a built-in INDEXMETA resource whose model class is
     * AttributeMeta. A ConfigurationException from either creating or registering that resource
     * propagates to the caller.
     */
    public static JNIResourceManager create(int version, String appId, String baseUrl, String hashSalt, UUID cloudToken, JNIDevice deviceInfo,
            NamedResourceRegistry namedResourceRegistry) throws ConfigurationException
    {
        JNIResourceManager manager = create(version, appId, baseUrl, hashSalt, cloudToken, deviceInfo);
        manager.setNamedResourceRegistry(namedResourceRegistry);

        final int indexResourceId = 100000;
        StorageDescriptor storeDesc = JNIStorageDescriptor.create(StoreType.KV, null, false);
        // The resource is created through createWithDelegate, so its delegate is a
        // ResourceDelegateImpl. It has no role and is not external, and it uses a KV store
        // descriptor.
        final Resource indexMetaResource = JNIResource.createWithDelegate(indexResourceId, "INDEXMETA", null, false, storeDesc,
                AttributeMeta.class);
        // The index resource uses a full sync on init, a diff sync on update, and the All scope.
        // All of this is set before registerResource, so the registration sees the final
        // configuration.
        indexMetaResource.setInitSyncStrategy(JNISyncStrategyFactory.create().createFull());
        indexMetaResource.setUpdateSyncStrategy(JNISyncStrategyFactory.create().createDiff());
        indexMetaResource.setScope(ResourceScope.All);
        manager.registerResource(indexMetaResource);

        return manager;
    }

    public JNIObjectPool getServiceProxyPool()
    {
        return _serviceProxyPool;
    }

    /**
     * The size is computed as 64 * 2 / 8 = 16 bytes. ByteBuffer writes big-endian by default, so
     * the most significant half fills bytes 0 to 7 and the least significant half fills bytes 8 to
     * 15. For example, most bits 1 and least bits 0 give a single 1 at index 7 and zeros
     * everywhere else.
     */
    private static byte[] uuidToByteArray(UUID uuid)
    {
        int sizeOfUUID = Long.SIZE * 2 / Byte.SIZE;
        byte[] array = new byte[sizeOfUUID];
        ByteBuffer bb = ByteBuffer.wrap(array);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());

        return bb.array();
    }

    private static native JNIResourceManager create(int version, String appId, String baseUrl, String hashSalt, byte[] cloudToken,
            JNIDevice deviceInfo);

    /**
     * Only forwards to the inherited static JNIObject.checkMemory and adds no logic of its own.
     */
    @Deprecated
    public static int checkMemory()
    {
        return JNIObject.checkMemory();
    }

    @Override
    @Deprecated
    /**
     * @deprecated ResourceManager.destroy() renamed to ResourceManager.shutdown()
     */
    public void destroy()
    {
        shutdown();
    }

    /**
     * quit runs before closeAll, while the RPC proxy that the remoting service was built from is
     * still open. After this call the RPC, sync, storage and search getters return null.
     * getRemotingService then throws IllegalStateException, because the registry has been cleared
     * as well.
     */
    @Override
    public void shutdown()
    {
        if (_remotingService != null)
        {
            _remotingService.quit();
        }

        _serviceProxyPool.closeAll();
        _sync = null;
        _storage = null;
        _rpc = null;
        _namedResourceRegistry = null;
        _remotingService = null;
        _search = null;

        // Runs after the references above are cleared, so the proxies are no longer reachable from
        // this object when the collection is requested before native shutdown.
        System.gc();

        shutdownNative();
    }

    private native void setSessionIdNative(String sessionId);

    private native void shutdownNative();

    /**
     * Tells whether the domain with the given identifier has already been registered or not.
     * 
     * @param domainId
     *            the Domain's identifier
     * @return true if the domain has already been registered, false otherwise
     */
    private native boolean hasDomainNative(int domainId);

    /**
     * Callers in this class treat a null result as a domain id that has not been registered.
     */
    @Override
    public native DomainKey getDomainKeyOfDomainWithId(int domainId);

    @Override
    public native JNIApplicationInfo getApplicationInfo();

    @Override
    @Deprecated
    public native JNILocaleInfo getLocaleInfo();

    @Override
    public native JNICoreEventRegistry getEventRegistry();

    @Override
    public native JNICoreConfig getConfig();

    @Override
    public boolean hasDomain(int domainId)
    {
        return hasDomainNative(domainId);
    }

    /**
     * This shorter overload asks for no particular variant (null) and gives no image size hint
     * (-1).
     */
    @Override
    public void loadInstance(int resourceId, Ident ident, ResourcesListener listener, Object callbackId)
    {
        loadInstanceNative(resourceId, ident, null, -1, listener, callbackId);
    }

    @Override
    public void loadInstance(int resourceId, Ident ident, String variantName, int imageSizeHint, ResourcesListener listener, Object callbackId)
    {
        loadInstanceNative(resourceId, ident, variantName, imageSizeHint, listener, callbackId);
    }

    @Override
    public void loadInstanceCancel(int resourceId, Ident ident, ResourcesListener listener, Object callbackId)
    {
        loadInstanceCancelNative(resourceId, ident, listener, callbackId);
    }

    /**
     * Passes null as the variant name; apart from that it behaves like the variant overload.
     */
    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident ident) throws CoreException
    {
        return loadInstanceSynchronouslyNative(resourceId, ident, null);
    }

    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident ident, String variantName) throws CoreException
    {
        return loadInstanceSynchronouslyNative(resourceId, ident, variantName);
    }

    /**
     * Same as {@link #loadInstance(int, Ident, ResourcesListener, Object)} but takes an array of {@link Ident}s for bulk
     * loading.
     */
    @Override
    public void loadBulkInstances(int resourceId, Ident[] idents, String variantName, int imageSizeHint, ResourcesListener listener, Object callbackId)
    {
        loadBulkInstancesNative(resourceId, idents, variantName, imageSizeHint, listener, callbackId);
    }

    @Override
    public HashMap<Ident, Object> loadBulkInstancesSynchronously(int resourceId, Ident[] idents, String variantName) throws CoreException
    {
        return loadBulkInstancesSynchronouslyNative(resourceId, idents, variantName);
    }

    /**
     * Here the identifier is a plain String rather than an Ident, and it is passed to the native
     * side unchanged.
     */
    @Override
    public void loadAllInstances(int resourceId, String ident, int variantTypes, ResourcesListener listener, Object callbackId)
    {
        loadAllInstancesNative(resourceId, ident, variantTypes, listener, callbackId);
    }

    @Override
    public HashMap<Ident, Object> loadAllInstancesSynchronously(int resourceId, String ident) throws CoreException
    {
        return loadAllInstancesSynchronouslyNative(resourceId, ident);
    }

    @Override
    public void loadAllInstanceKeys(int resourceId, ResourcesListener listener, Object callbackId)
    {
        loadAllInstanceKeysNative(resourceId, listener, callbackId);
    }

    @Override
    public List<Ident> loadAllInstanceKeysSynchronously(int resourceId) throws CoreException
    {
        return loadAllInstanceKeysSynchronouslyNative(resourceId);
    }

    @Override
    public void loadInstanceState(int resourceId, Ident ident, ResourcesListener listener, Object callbackId)
    {
        loadInstanceStateNative(resourceId, ident, listener, callbackId);
    }

    @Override
    public ResourceState loadInstanceStateSynchronously(int resourceId, Ident ident) throws CoreException
    {
        return loadInstanceStateSynchronouslyNative(resourceId, ident);
    }

    /**
     * Passes null as the variant name and leaves any variant handling to the native side.
     */
    @Override
    public void storeInstance(int resourceId, Ident ident, Object instance, ResourcesListener listener, Object callbackId) throws CoreException
    {
        storeInstanceNative(resourceId, ident, instance, null, listener, callbackId);
    }

    @Override
    public void storeInstance(int resourceId, Ident ident, Object instance, String variantName, ResourcesListener listener, Object callbackId)
            throws CoreException
    {
        storeInstanceNative(resourceId, ident, instance, variantName, listener, callbackId);
    }

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident ident, Object instance) throws CoreException
    {
        storeInstanceSynchronouslyNative(resourceId, ident, instance, null);
    }

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident ident, Object instance, String variantName) throws CoreException
    {
        storeInstanceSynchronouslyNative(resourceId, ident, instance, variantName);
    }

    /**
     * Same as {@link #storeInstance(int, Ident, Object, ResourcesListener, Object)} but takes a HashMap of key/value pairs for
     * bulk storing.
     */
    @Override
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> ifxObjects, ResourcesListener listener, Object callbackId)
            throws CoreException
    {
        storeBulkInstancesNative(resourceId, ifxObjects, null, listener, callbackId);
    }

    @Override
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> ifxObjects, String variantName, ResourcesListener listener, Object callbackId)
            throws CoreException
    {
        storeBulkInstancesNative(resourceId, ifxObjects, variantName, listener, callbackId);
    }

    @Override
    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> ifxObjects) throws CoreException
    {
        storeBulkInstancesSynchronouslyNative(resourceId, ifxObjects, null);
    }

    @Override
    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> ifxObjects, String variantName) throws CoreException
    {
        storeBulkInstancesSynchronouslyNative(resourceId, ifxObjects, variantName);
    }

    private native void deleteInstanceNative(int resourceId, Ident ident, ResourcesListener listener, Object callbackId);

    @Override
    public void deleteInstance(int resourceId, Ident ident, ResourcesListener listener, Object callbackId) throws CoreException
    {
        deleteInstanceNative(resourceId, ident, listener, callbackId);
    }

    private native void deleteInstanceSynchronouslyNative(int resourceId, Ident ident) throws CoreException;

    @Override
    public void deleteInstanceSynchronously(int resourceId, Ident ident) throws CoreException
    {
        deleteInstanceSynchronouslyNative(resourceId, ident);
    }

    private native void deleteBulkInstancesNative(int resourceId, Ident[] ifxObjects, ResourcesListener listener, Object callbackId);

    @Override
    public void deleteBulkInstances(int resourceId, Ident[] idents, ResourcesListener listener, Object callbackId) throws CoreException
    {
        deleteBulkInstancesNative(resourceId, idents, listener, callbackId);
    }

    private native void deleteBulkInstancesSynchronouslyNative(int resourceId, Ident[] idents) throws CoreException;

    @Override
    public void deleteBulkInstancesSynchronously(int resourceId, Ident[] idents) throws CoreException
    {
        deleteBulkInstancesSynchronouslyNative(resourceId, idents);
    }

    private native void deleteResourcesSynchronouslyNative(int[] resourceIds, JNIDomainKey forDomainKey);

    /**
     * The key is cast to JNIDomainKey, so a DomainKey of any other implementation throws
     * ClassCastException. A null key passes the cast as null.
     */
    @Override
    public void deleteResourcesSynchronously(int[] resourceIds, DomainKey forDomainKey)
    {
        deleteResourcesSynchronouslyNative(resourceIds, (JNIDomainKey) forDomainKey);
    }

    private native void deleteResourceSynchronouslyNative(int resourceId);

    @Override
    public void deleteResourceSynchronously(int resourceId)
    {
        deleteResourceSynchronouslyNative(resourceId);
    }

    private native void deleteResourceSynchronouslyNative(int resourceId, JNIDomainKey forDomainKey);

    @Override
    public void deleteResourceSynchronously(int resourceId, DomainKey forDomainKey)
    {
        deleteResourceSynchronouslyNative(resourceId, (JNIDomainKey) forDomainKey);
    }

    private native void deleteCompleteDomainSynchronouslyNative(int domainKey);

    @Override
    public void deleteCompleteDomainSynchronously(int domainKey)
    {
        deleteCompleteDomainSynchronouslyNative(domainKey);
    }

    private native void registerResourceNative(Resource resource) throws ConfigurationException;

    @Override
    public void registerResource(Resource resource) throws ConfigurationException
    {
        registerResourceNative(resource);
    }

    @Override
    public void setSessionId(String sessionId)
    {
        setSessionIdNative(sessionId);
    }

    private native void registerDomainNative(Domain domain) throws ConfigurationException;

    @Override
    public void registerDomain(Domain domain) throws ConfigurationException
    {
        registerDomainNative(domain);
    }

    private native void unregisterDomainNative(int domainToUnregister);

    @Override
    public void unregisterDomain(int domainToUnregister)
    {
        unregisterDomainNative(domainToUnregister);
    }

    private native void unregisterDomainsNative();

    @Override
    public void unregisterDomains()
    {
        unregisterDomainsNative();
    }

    private native void enableAutoSyncNative(JNIAutoSyncConfig jniAutoSyncConfig);

    /**
     * Any config that is not a JNIAutoSyncConfig, including null, is silently ignored, and nothing
     * reaches the native side. disableAutoSync follows the same rule.
     */
    @Override
    public void enableAutoSync(AutoSyncConfig autoSyncConfig)
    {
        if (autoSyncConfig instanceof JNIAutoSyncConfig)
        {
            enableAutoSyncNative((JNIAutoSyncConfig) autoSyncConfig);
        }
    }

    private native void disableAutoSyncNative(JNIAutoSyncConfig jniAutoSyncConfig);

    @Override
    public void disableAutoSync(AutoSyncConfig autoSyncConfig)
    {
        if (autoSyncConfig instanceof JNIAutoSyncConfig)
        {
            disableAutoSyncNative((JNIAutoSyncConfig) autoSyncConfig);
        }
    }

    /**
     * Produces one key per id, in the same order. It stops at the first unknown id with
     * IllegalArgumentException, before any sync is started. For example, ids {3, 7} with only 3
     * registered throw "no domain with id 7 registered". An empty array gives an empty key array,
     * and a repeated id gives a repeated key.
     */
    private DomainKey[] domainIdsToKeys(int... domainIds)
    {
        DomainKey[] dKeys = new DomainKey[domainIds.length];
        int i = 0;
        for (int id : domainIds)
        {
            DomainKey key = getDomainKeyOfDomainWithId(id);
            if (key == null)
            {
                throw new IllegalArgumentException("no domain with id " + id + " registered");
            }
            dKeys[i++] = key;
        }
        return dKeys;
    }

    /**
     * Unknown ids throw before the sync proxy is used. Calling this after shutdown fails, because
     * getSync then returns null.
     */
    @Override
    public SyncHandle syncDomains(int[] domainIds)
    {
        return getSync().syncDomains(domainIdsToKeys(domainIds));
    }

    @Override
    public SyncHandle syncDomainsSimulation(int[] domainIds)
    {
        return getSync().syncDomainsSimulation(domainIdsToKeys(domainIds));
    }

    @Override
    public boolean cancelSync(SyncHandle syncHandle)
    {
        return getSync().cancelSync(syncHandle);
    }

    private native void addSyncListenerNative(SyncListener syncListener);

    @Override
    public void addSyncListener(SyncListener syncListener)
    {
        addSyncListenerNative(syncListener);
    }

    private native void removeSyncListenerNative(SyncListener syncListener);

    @Override
    public void removeSyncListener(SyncListener syncListener)
    {
        removeSyncListenerNative(syncListener);
    }

    /**
     * Unlike syncDomains, an unregistered id does not throw here; it yields null.
     */
    @Override
    public SyncInfo lastSuccessfulSyncInfo(int domainId)
    {
        DomainKey key = getDomainKeyOfDomainWithId(domainId);
        if (key != null)
        {
            return getSync().getSyncInfoForDomainKey(key);
        }
        return null;
    }

    /**
     * Returns 0 whenever lastSuccessfulSyncInfo yields null, for example for an unregistered
     * domain id.
     */
    @Override
    public long lastSuccessfulSyncTime(int domainId)
    {
        SyncInfo syncInfo = lastSuccessfulSyncInfo(domainId);
        if (syncInfo != null)
        {
            return syncInfo.getSyncTime();
        }
        return 0;
    }

    /**
     * Only affects a remoting service that has not yet been created. Once getRemotingService has
     * built the service, that service keeps the registry it was given.
     */
    public void setNamedResourceRegistry(NamedResourceRegistry namedResourceRegistry)
    {
        _namedResourceRegistry = namedResourceRegistry;
    }

    @Override
    public void onApplicationEnteredBackground()
    {
        onApplicationEnteredBackgroundNative();
    }

    @Override
    public void onApplicationEnteredForeground()
    {
        onApplicationEnteredForegroundNative();
    }

    /**
     * Each of these four getters returns the proxy fetched in the constructor, and each returns
     * null after shutdown.
     */
    @Override
    public RPC getRPC()
    {
        return _rpc;
    }

    @Override
    public JNIStorage getStorage()
    {
        return _storage;
    }

    @Override
    public JNISearch getSearch()
    {
        return _search;
    }

    @Override
    public JNISync getSync()
    {
        return _sync;
    }

    /**
     * Built on the first call from the RPC proxy and the registry, then reused on every later call
     * until shutdown clears it.
     */
    @Override
    public RemotingService getRemotingService()
    {
        if (_remotingService == null)
        {
            if (_namedResourceRegistry == null)
            {
                throw new IllegalStateException("NamedResourceRegistry must be set before remoting service can be instantiated");
            }
            _remotingService = new RemotingService(this.getRPC(), _namedResourceRegistry);
        }
        return _remotingService;
    }

    /**
     * The four proxy fetchers are called only from the constructor; the getters below return the
     * stored results.
     */
    private native JNIRPC getJNIRPC();

    private native JNISync getJNISync();

    private native JNISearch getJNISearch();

    private native JNIStorage getJNIStorage();

    private native void loadInstanceStateNative(int resourceId, Ident ident, ResourcesListener listener, Object callbackId);

    private native ResourceState loadInstanceStateSynchronouslyNative(int resourceId, Ident ident) throws CoreException;

    /**
     * The short loadInstance overload reaches this method with a null variantName and an
     * imageSizeHint of -1.
     */
    private native void loadInstanceNative(int resourceId, Ident ident, String variantName, int imageSizeHint, ResourcesListener listener,
            Object callbackId);

    private native void loadInstanceCancelNative(int resourceId, Ident ident, ResourcesListener listener, Object callbackId);

    private native Object loadInstanceSynchronouslyNative(int resourceId, Ident ident, String variantName) throws CoreException;

    private native void loadBulkInstancesNative(int resourceId, Ident[] ifxObjects, String variantName, int imageSizeHint, ResourcesListener listener,
            Object callbackId);

    private native HashMap<Ident, Object> loadBulkInstancesSynchronouslyNative(int resourceId, Ident[] idents, String variantName)
            throws CoreException;

    private native void loadAllInstancesNative(int resourceId, String ident, int variantTypes, ResourcesListener listener, Object callbackId);

    private native HashMap<Ident, Object> loadAllInstancesSynchronouslyNative(int resourceId, String ident);

    private native void loadAllInstanceKeysNative(int resourceId, ResourcesListener listener, Object callbackId);

    private native List<Ident> loadAllInstanceKeysSynchronouslyNative(int resourceId);

    private native void storeInstanceNative(int resourceId, Ident ident, Object data, String variantName, ResourcesListener listener,
            Object callbackId);

    private native void storeInstanceSynchronouslyNative(int resourceId, Ident ident, Object data, String variantName) throws CoreException;

    private native void storeBulkInstancesNative(int resourceId, HashMap<Ident, Object> ifxObjects, String variantName, ResourcesListener listener,
            Object callbackId);

    private native void storeBulkInstancesSynchronouslyNative(int resourceId, HashMap<Ident, Object> ifxObjects, String variantName)
            throws CoreException;

    private native void onApplicationEnteredBackgroundNative();

    private native void onApplicationEnteredForegroundNative();

}
