// Stands in for the native core (libifxcore): Robolectric shadows of the resource manager and its
// services (sync, per-domain storage, search, remote calls).
package com.pelmeria.stubs.ifxcore;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIApplicationInfo;
import com.pelmeria.android.ifxcore.jni.JNIAutoSyncConfig;
import com.pelmeria.android.ifxcore.jni.JNICoreConfig;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNILocaleInfo;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNISearch;
import com.pelmeria.android.ifxcore.jni.JNIStorage;
import com.pelmeria.android.ifxcore.jni.JNISync;
import com.pelmeria.android.ifxcore.jni.events.JNICoreEventRegistry;
import com.pelmeria.android.ifxcore.remoting.JNIRPC;
import com.pelmeria.android.ifxcore.remoting.JNIRPCArguments;
import com.pelmeria.android.ifxcore.remoting.JNIRPCArgumentsBuilder;
import com.pelmeria.android.ifxcore.remoting.JNIRPCCompletionHandler;
import com.pelmeria.android.ifxcore.remoting.JNIRPCError;
import com.pelmeria.android.ifxcore.remoting.JNIRPCRequest;
import com.pelmeria.android.ifxcore.remoting.JNIRPCResponse;
import com.pelmeria.android.ifxcore.remoting.RPCCompletionHandler;
import com.pelmeria.android.ifxcore.remoting.RPCRequest;
import com.pelmeria.android.ifxcore.resource.LoadResult;
import com.pelmeria.android.ifxcore.resource.ProgressListener;
import com.pelmeria.android.ifxcore.resource.Resource;
import com.pelmeria.android.ifxcore.search.IndexSearch;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Shadows of the resource manager and its services. Their state is the {@link Core}. */
public final class ManagerShadows {
    private ManagerShadows() {
    }

    /** What Storage.loadInstance and loadInstanceFromDomain deliver. */
    static final class Loaded implements LoadResult {
        private final int _resourceId;
        private final Ident _key;
        private final Object _object;

        Loaded(int resourceId, Ident key, Object object) {
            _resourceId = resourceId;
            _key = key;
            _object = object;
        }

        @Override public int getResourceId() { return _resourceId; }
        @Override public Ident getKey() { return _key; }
        @Override public Object getLoadedObject() { return _object; }
        @Override public AsyncResult<Object> getFollowUp() { return null; }
    }

    private interface Write {
        void to(StreamResourceWriter w) throws IOException;
    }

    static Core.DK dk(DomainKey key) {
        return key == null ? null : Core.DK.of(key);
    }

    /** Named by class name only, so this file compiles while the resource manager's source is left out of the build. */
    @Implements(className = "com.pelmeria.android.ifxcore.jni.JNIResourceManager", isInAndroidSdk = false)
    public static class ShadowJNIResourceManager extends ObjectShadows.ShadowJNIObject {
        private Core core() {
            return state();
        }

        /** (tenant, app version, base url of the core, data directory, installation id, device). */
        @Implementation
        protected static Object create(int tenant, String appVersion, String baseUrl, String dataDir, byte[] installation, JNIDevice device)
                throws ClassNotFoundException {
            Class<?> cls = Class.forName("com.pelmeria.android.ifxcore.jni.JNIResourceManager", false, ManagerShadows.class.getClassLoader());
            return Handles.proxy(cls, new Core(tenant, appVersion, baseUrl, dataDir, installation));
        }

        @Implementation protected JNIRPC getJNIRPC() { return core().service(JNIRPC.class); }
        @Implementation protected JNISync getJNISync() { return core().service(JNISync.class); }
        @Implementation protected JNISearch getJNISearch() { return core().service(JNISearch.class); }
        @Implementation protected JNIStorage getJNIStorage() { return core().service(JNIStorage.class); }
        @Implementation protected JNILocaleInfo getLocaleInfo() { return core().service(JNILocaleInfo.class); }
        @Implementation protected JNICoreConfig getConfig() { return core().service(JNICoreConfig.class); }
        @Implementation protected JNICoreEventRegistry getEventRegistry() { return core().service(JNICoreEventRegistry.class); }
        @Implementation protected JNIApplicationInfo getApplicationInfo() { return core().service(JNIApplicationInfo.class); }
        @Implementation protected void setSessionIdNative(String sessionId) { core().session = sessionId; }
        @Implementation protected void shutdownNative() { core().shutdown(); }
        @Implementation protected boolean hasDomainNative(int id) { return core().domainWithId(id) != null; }

        @Implementation
        protected DomainKey getDomainKeyOfDomainWithId(int id) {
            Core.Dom d = core().domainWithId(id);
            return d == null ? null : Core.keyProxy(d.key);
        }

        @Implementation
        protected void registerResourceNative(Resource resource) {
            core().registerResource(Handles.state(resource));
        }

        @Implementation protected void registerDomainNative(Domain domain) { core().registerDomain(domain); }
        @Implementation protected void unregisterDomainNative(int id) { core().unregisterDomain(id); }

        @Implementation
        protected void unregisterDomainsNative() {
            for (Core.Dom d : new ArrayList<>(core().domains)) core().unregisterDomain(d.key.id);
        }

        @Implementation protected void enableAutoSyncNative(JNIAutoSyncConfig config) { core().enableAutoSync(Handles.state(config)); }
        @Implementation protected void disableAutoSyncNative(JNIAutoSyncConfig config) { core().disableAutoSync(Handles.state(config)); }

        @Implementation
        protected void addSyncListenerNative(SyncListener l) {
            if (!core().syncListeners.contains(l)) core().syncListeners.add(l);
        }

        @Implementation protected void removeSyncListenerNative(SyncListener l) { core().syncListeners.remove(l); }

        @Implementation
        protected void loadInstanceNative(int res, Ident ident, String variant, int maxAgeSec, ResourcesListener l, Object ud) {
            core().loadAsync(res, ident, maxAgeSec, l, ud);
        }

        @Implementation
        protected void loadInstanceCancelNative(int res, Ident ident, ResourcesListener l, Object ud) {
            core().cancelLoad(res, ident, l);
        }

        @Implementation
        protected Object loadInstanceSynchronouslyNative(int res, Ident ident, String variant) {
            return core().loadSync(res, ident, null);
        }

        @Implementation
        protected void loadBulkInstancesNative(int res, Ident[] idents, String variant, int hint, ResourcesListener l, Object ud) {
            core().loadBulkAsync(res, idents, l, ud);
        }

        @Implementation
        protected HashMap<Ident, Object> loadBulkInstancesSynchronouslyNative(int res, Ident[] idents, String variant) {
            try {
                return core().loadBulk(res, idents, null, new HashMap<>(), core().session);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected void loadAllInstancesNative(int res, String ident, int variantTypes, ResourcesListener l, Object ud) {
            core().loadAllAsync(res, l, ud);
        }

        @Implementation
        protected HashMap<Ident, Object> loadAllInstancesSynchronouslyNative(int res, String ident) {
            try {
                return core().loadAll(res, null);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation protected void loadAllInstanceKeysNative(int res, ResourcesListener l, Object ud) { core().keysAsync(res, l, ud); }

        @Implementation
        protected List<Ident> loadAllInstanceKeysSynchronouslyNative(int res) {
            try {
                return core().keys(res);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation protected void loadInstanceStateNative(int res, Ident ident, ResourcesListener l, Object ud) { core().stateAsync(res, ident, l, ud); }

        @Implementation
        protected ResourceState loadInstanceStateSynchronouslyNative(int res, Ident ident) {
            try {
                return core().state(res, ident);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected void storeInstanceNative(int res, Ident ident, Object data, String variant, ResourcesListener l, Object ud) {
            Map<Ident, Object> one = new HashMap<>();
            one.put(ident, data);
            core().storeAsync(res, one, false, l, ud);
        }

        @Implementation
        protected void storeInstanceSynchronouslyNative(int res, Ident ident, Object data, String variant) {
            try {
                core().store(res, ident, data, null);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected void storeBulkInstancesNative(int res, HashMap<Ident, Object> objects, String variant, ResourcesListener l, Object ud) {
            core().storeAsync(res, new HashMap<>(objects), true, l, ud);
        }

        @Implementation
        protected void storeBulkInstancesSynchronouslyNative(int res, HashMap<Ident, Object> objects, String variant) {
            try {
                for (Map.Entry<Ident, Object> e : objects.entrySet()) core().store(res, e.getKey(), e.getValue(), null);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected void deleteInstanceNative(int res, Ident ident, ResourcesListener l, Object ud) {
            core().deleteAsync(res, new Ident[] {ident}, false, l, ud);
        }

        @Implementation
        protected void deleteInstanceSynchronouslyNative(int res, Ident ident) {
            try {
                core().delete(res, ident);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected void deleteBulkInstancesNative(int res, Ident[] idents, ResourcesListener l, Object ud) {
            core().deleteAsync(res, idents, true, l, ud);
        }

        @Implementation
        protected void deleteBulkInstancesSynchronouslyNative(int res, Ident[] idents) {
            try {
                for (Ident i : idents) core().delete(res, i);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected void deleteResourcesSynchronouslyNative(int[] res, JNIDomainKey key) {
            for (int r : res) core().deleteResource(r, dk(key));
        }

        @Implementation protected void deleteResourceSynchronouslyNative(int res) { core().deleteResource(res, null); }
        @Implementation protected void deleteResourceSynchronouslyNative(int res, JNIDomainKey key) { core().deleteResource(res, dk(key)); }
        @Implementation protected void deleteCompleteDomainSynchronouslyNative(int domainId) { core().deleteDomain(domainId); }
    }

    // ------------------------------------------------------------------ sync

    @Implements(value = JNISync.class, isInAndroidSdk = false)
    public static class ShadowJNISync extends ObjectShadows.ShadowJNIObject {
        private Core core() {
            return state();
        }

        @Implementation
        protected void addSyncListener(SyncListener l) {
            if (!core().syncListeners.contains(l)) core().syncListeners.add(l);
        }

        @Implementation protected void removeSyncListener(SyncListener l) { core().syncListeners.remove(l); }
        @Implementation protected boolean cancelSync(SyncHandle handle) { return core().cancelSync(handle); }

        @Implementation
        protected SyncHandle syncDomainsNative(JNIDomainKey[] keys, boolean simulation) {
            return core().startSync(realObject, keys.clone(), false, simulation);
        }

        @Implementation
        protected boolean domainsNeedUpSyncNative(JNIDomainKey[] keys) {
            Core.DK[] dks = new Core.DK[keys.length];
            for (int i = 0; i < keys.length; i++) dks[i] = dk(keys[i]);
            return core().needsUpSync(dks);
        }

        @Implementation
        protected Date lastSuccessfulSyncTimeNative(JNIDomainKey key) {
            long[] info = core().store.syncInfo(dk(key).key());
            return info == null ? null : new Date(info[1]);
        }

        @Implementation protected SyncInfo getSyncInfoNative(JNIDomainKey key) { return core().syncInfo(dk(key)); }
    }

    // ------------------------------------------------------------------ storage

    @Implements(value = JNIStorage.class, isInAndroidSdk = false)
    public static class ShadowJNIStorage extends ObjectShadows.ShadowJNIObject {
        private Core core() {
            return state();
        }

        private AsyncResult<LoadResult> loadAsync(int res, Ident key, Core.DK scope) {
            AsyncResult<LoadResult> result = new AsyncResult<>(null);
            Core core = core();
            String session = core.session;
            core.io(() -> {
                try {
                    Core.Dom d = core.domainOf(res, scope);
                    result.complete(new Loaded(res, key, core.load(core.res(res), d, Core.ident(key), key, -1, session)));
                } catch (Core.Err e) {
                    result.fail(e.exception());
                }
            });
            return result;
        }

        @Implementation
        protected AsyncResult<Void> deleteAllInstances(int res) {
            AsyncResult<Void> result = new AsyncResult<>(null);
            core().io(() -> {
                core().deleteResource(res, null);
                result.complete(null);
            });
            return result;
        }

        @Implementation
        protected void deleteAllInstancesSynchronously(int res, boolean requestUndo) {
            core().deleteResource(res, null);
        }

        @Implementation
        protected AsyncResult<LoadResult> loadInstance(int res, Ident key, String variant, int compression, ProgressListener l) {
            return loadAsync(res, key, null);
        }

        @Implementation
        protected AsyncResult<LoadResult> loadInstanceFromDomain(int res, Ident key, String variant, int compression, int domainId, ProgressListener l) {
            Core.Dom d = core().domainWithId(domainId);
            return loadAsync(res, key, d != null ? d.key : new Core.DK(domainId, null));
        }

        @Implementation
        protected Map<Ident, Object> loadAllInstancesSynchronouslyNative(int res, JNIDomainKey scope, String variant) {
            Core core = core();
            // A closed core (its app gone while a loader thread still runs) holds nothing.
            if (core == null) return new java.util.HashMap<>();
            try {
                return core.loadAll(res, dk(scope));
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected Map<Ident, Object> loadBulkInstancesSynchronouslyNative(int res, Ident[] keys, JNIDomainKey scope, String variant) {
            try {
                return core().loadBulk(res, keys, dk(scope), new HashMap<>(), core().session);
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected Object loadInstanceSynchronouslyNative(int res, Ident key, String variant, JNIDomainKey scope) {
            return core().loadSync(res, key, dk(scope));
        }

        @Implementation
        protected void storeInstanceSynchronouslyNative(int res, Ident key, Object object, String variant, JNIDomainKey scope) {
            try {
                core().store(res, key, object, dk(scope));
            } catch (Core.Err e) {
                throw e.exception();
            }
        }

        @Implementation
        protected boolean moveAllInstancesSynchronouslyNative(int res, JNIDomainKey from, JNIDomainKey into) {
            try {
                return core().moveAll(res, dk(from), dk(into));
            } catch (Core.Err e) {
                throw e.exception();
            }
        }
    }

    // ------------------------------------------------------------------ search

    @Implements(value = JNISearch.class, isInAndroidSdk = false)
    public static class ShadowJNISearch extends ObjectShadows.ShadowJNIObject {
        private Core core() {
            return state();
        }

        @Implementation protected byte[] getIndexData(int indexId) { return core().search.indexData(indexId); }
        @Implementation protected void setIndexData(int indexId, byte[] data) { core().search.setIndexData(indexId, data); }

        @Implementation
        protected void indexUpdatedNative(int indexId, byte[] data, JNIDomainKey key) {
            core().store.setIndex(dk(key).key(), indexId, data);
            core().search.updated(dk(key).key(), indexId);
        }

        @Implementation protected void loadDomainIndexesNative(JNIDomainKey key) { core().search.load(dk(key).key()); }
        @Implementation protected void unloadDomainIndexesNative(JNIDomainKey key) { core().search.unload(dk(key).key()); }

        @Implementation
        protected <T extends IndexSearch> AsyncResult<T> startSearch(T search, double timeoutSeconds) {
            SearchEngine.Search s = Handles.state(search);
            AsyncResult<T> result = new AsyncResult<>(() -> s.cancelled = true);
            core().work(() -> {
                core().search.run(s);
                if (!s.cancelled) result.complete(search);
            });
            return result;
        }
    }

    // ------------------------------------------------------------------ remote calls

    @Implements(value = JNIRPC.class, isInAndroidSdk = false)
    public static class ShadowJNIRPC extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected void executeRequest(JNIRPCRequest request, RPCCompletionHandler handler) {
            this.<Core>state().execute(Handles.state(request), Handles.state(handler));
        }

        @Implementation
        protected void cancelRequest(RPCRequest request) {
            Object s = Handles.state(request);
            if (s instanceof Core.Req) this.<Core>state().cancel((Core.Req) s);
        }

        @Implementation
        protected void quit() {
            this.<Core>state().rpcQuit = true;
        }
    }

    @Implements(value = JNIRPCArgumentsBuilder.class, isInAndroidSdk = false)
    public static class ShadowJNIRPCArgumentsBuilder extends ObjectShadows.ShadowJNIObject {
        private List<byte[]> args() {
            return state();
        }

        private void add(Write write) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                write.to(new StreamResourceWriter(out));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            args().add(out.toByteArray());
        }

        @Implementation protected static JNIRPCArgumentsBuilder init() { return Handles.proxy(JNIRPCArgumentsBuilder.class, new ArrayList<byte[]>()); }
        @Implementation protected void addNull() { args().add(null); }
        @Implementation protected void addArgument(SerializableResource v) { add(v::serialize); }
        @Implementation protected void addArgument(int v) { add(w -> w.writeInt(v)); }
        @Implementation protected void addArgument(long v) { add(w -> w.writeLong(v)); }
        @Implementation protected void addArgument(double v) { add(w -> w.writeDouble(v)); }
        @Implementation protected void addArgument(boolean v) { add(w -> w.writeBoolean(v)); }
        @Implementation protected void addArgument(byte v) { add(w -> w.writeByte(v)); }
        @Implementation protected void addArgument(String v) { add(w -> w.writeString(v)); }
        @Implementation protected JNIRPCArguments build() { return Handles.proxy(JNIRPCArguments.class, new ArrayList<>(args())); }
    }

    @Implements(value = JNIRPCRequest.class, isInAndroidSdk = false)
    public static class ShadowJNIRPCRequest extends ObjectShadows.ShadowJNIObject {
        private Core.Req req() {
            return state();
        }

        @Implementation
        protected static JNIRPCRequest init(String service, String method, JNIRPCArguments args) {
            List<byte[]> list = args == null ? new ArrayList<>() : Handles.state(args);
            return Handles.proxy(JNIRPCRequest.class, new Core.Req(service, method, list));
        }

        @Implementation protected String getRequestId() { return req().id; }
        @Implementation protected String getServiceName() { return req().service; }
        @Implementation protected String getMethodName() { return req().method; }
        @Implementation protected double getTimeout() { return req().timeout; }
        @Implementation protected void setTimeout(double v) { req().timeout = v; }
        @Implementation protected double getAutoRetryMaxDuration() { return req().retry; }
        @Implementation protected void setAutoRetryMaxDuration(double v) { req().retry = v; }
        @Implementation protected boolean getNoAuthentication() { return req().noAuth; }
        @Implementation protected void setNoAuthentication(boolean v) { req().noAuth = v; }
    }

    @Implements(value = JNIRPCCompletionHandler.class, isInAndroidSdk = false)
    public static class ShadowJNIRPCCompletionHandler extends ObjectShadows.ShadowJNIObject {
        private Core.Completion completion() {
            return state();
        }

        @Implementation protected static JNIRPCCompletionHandler init() { return Handles.proxy(JNIRPCCompletionHandler.class, new Core.Completion()); }

        @Implementation
        protected boolean awaitResult(double seconds) {
            try {
                return completion().done.await((long) (seconds * 1000), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }

        @Implementation
        protected JNIRPCResponse getResult() {
            Core.Resp r = completion().resp;
            return r == null ? null : Handles.proxy(JNIRPCResponse.class, r);
        }

        @Implementation
        protected void continueWith(Runnable r) {
            Core.Completion c = completion();
            synchronized (c) {
                if (c.resp == null) {
                    c.continuations.add(r);
                    return;
                }
            }
            r.run();
        }
    }

    @Implements(value = JNIRPCResponse.class, isInAndroidSdk = false)
    public static class ShadowJNIRPCResponse extends ObjectShadows.ShadowJNIObject {
        private Core.Resp resp() {
            return state();
        }

        @Implementation
        protected JNIReader getResultReader() {
            byte[] result = resp().result;
            if (result == null || resp().technical != null || resp().cancelled) return null;
            return Handles.proxy(JNIReader.class, new StreamResourceReader(new ByteArrayInputStream(result)));
        }

        @Implementation
        protected JNIRPCError getBusinessError() {
            return resp().errorType == null ? null : Handles.proxy(JNIRPCError.class, resp());
        }

        @Implementation protected CoreError getTechnicalError() { return resp().technical; }
        @Implementation protected boolean isConnectionEstablished() { return resp().connected; }
        @Implementation protected boolean isCancelled() { return resp().cancelled; }
    }

    @Implements(value = JNIRPCError.class, isInAndroidSdk = false)
    public static class ShadowJNIRPCError extends ObjectShadows.ShadowJNIObject {
        @Implementation protected String getErrorType() { return this.<Core.Resp>state().errorType; }

        @Implementation
        protected ResourceReader getErrorData() {
            byte[] data = this.<Core.Resp>state().errorData;
            return data == null ? null : new StreamResourceReader(new ByteArrayInputStream(data));
        }
    }
}
