// Stands in for the native core (libifxcore): the resource manager's engine (registration,
// storage, loads through the shop backend, sync, auto-sync and remote calls).
package com.pelmeria.stubs.ifxcore;

import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener;
import com.pelmeria.android.ifxcore.exceptions.CoreExceptionFactory;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;
import com.pelmeria.android.ifxcore.protocol.RequestContext;
import com.pelmeria.android.ifxcore.resource.BidiSyncMode;
import com.pelmeria.android.ifxcore.resource.ResourceDelegate;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;
import com.pelmeria.stubs.backend.ShopBackend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One per JNIResourceManager. Resources and domains are registered here; instances are kept as
 * bytes in a CoreStore per domain and turned into objects through each resource's delegate.
 * ResourcesListener callbacks come from the core's storage thread; SyncListener callbacks are
 * posted to the main looper in the order started, domain started, down started, down progressed,
 * domain finished, finished (or failed).
 */
final class Core {
    static final String STORAGE = "IFXStorageError";
    static final String SYNC = "IFXSyncError";

    /** A domain key by value: id and qualifier string. */
    static final class DK {
        final int id;
        final String qualifier;

        DK(int id, String qualifier) {
            this.id = id;
            this.qualifier = qualifier;
        }

        static DK of(DomainKey key) {
            if (key instanceof JNIDomainKey && Handles.state(key) != null) return Handles.state(key);
            DomainQualifier q = key.getDomainQualifier();
            return new DK(key.getId(), q == null ? null : q.stringRepresentation());
        }

        String key() {
            return qualifier == null ? String.valueOf(id) : id + "|" + qualifier;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DK && ((DK) o).key().equals(key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }

        @Override
        public String toString() {
            return key();
        }
    }

    /** A registered resource: the state of a JNIResource. */
    static final class Res {
        final int id;
        final String name;
        final String role;
        final boolean hasVariants;
        final Object storage;
        final ResourceDelegate delegate;
        final Map<String, Object> props = new ConcurrentHashMap<>();

        Res(int id, String name, String role, boolean hasVariants, Object storage, ResourceDelegate delegate) {
            this.id = id;
            this.name = name;
            this.role = role;
            this.hasVariants = hasVariants;
            this.storage = storage;
            this.delegate = delegate;
        }

        @SuppressWarnings("unchecked")
        <T> T get(String key, T fallback) {
            Object v = props.get(key);
            return v != null ? (T) v : fallback;
        }

        void set(String key, Object value) {
            if (value == null) props.remove(key);
            else props.put(key, value);
        }

        int strategy(boolean init) {
            SyncStrategy s = get(init ? "initSync" : "updateSync", null);
            return s == null ? -1 : s.getId();
        }

        BidiSyncMode bidi() {
            return get("bidi", BidiSyncMode.Disabled);
        }

        boolean uploads() {
            return bidi() != BidiSyncMode.Disabled;
        }

        @Override
        public String toString() {
            return "Resource " + id + " " + name;
        }
    }

    /** A registered domain. */
    static final class Dom {
        final DK key;
        final int[] resourceIds;
        final int[] indexIds;

        Dom(DK key, int[] resourceIds, int[] indexIds) {
            this.key = key;
            this.resourceIds = resourceIds;
            this.indexIds = indexIds != null ? indexIds : new int[0];
        }

        boolean has(int res) {
            for (int r : resourceIds) if (r == res) return true;
            return false;
        }
    }

    /** A resource without role and with scope All (the attribute metas) belongs to every domain. */
    private boolean everywhere(Res r) {
        return r.role == null && r.get("scope", null) == com.pelmeria.android.ifxcore.resource.ResourceScope.All;
    }

    List<Integer> resourceIds(Dom d) {
        List<Integer> ids = new ArrayList<>();
        for (int r : d.resourceIds) ids.add(r);
        for (Res r : resources.values()) if (everywhere(r) && !ids.contains(r.id)) ids.add(r.id);
        return ids;
    }

    /** An error to hand to the app as CoreError. */
    static final class Err extends Exception {
        final CoreError error;

        Err(String domain, int code, String message) {
            super(message);
            error = new CoreError(domain, code, message, null);
        }

        CoreException exception() {
            Exception e = CoreExceptionFactory.getExceptionForError(error);
            return e instanceof CoreException ? (CoreException) e : new CoreException(error);
        }
    }

    final int tenant;
    final String appVersion;
    final String baseUrl;
    final String installationId;
    final CoreStore store;
    final SearchEngine search;
    final Map<Integer, Res> resources = new ConcurrentHashMap<>();
    final List<Dom> domains = new CopyOnWriteArrayList<>();
    final List<SyncListener> syncListeners = new CopyOnWriteArrayList<>();
    final List<FatalDataErrorListener> fatalListeners = new CopyOnWriteArrayList<>();
    volatile String session;
    volatile RequestContext requestContext;
    volatile String language;
    volatile String country;
    volatile boolean shutdown;
    volatile boolean rpcQuit;
    private final Map<String, Object> _serviceProxies = new ConcurrentHashMap<>();
    private final Set<String> _cancelledLoads = ConcurrentHashMap.newKeySet();
    private final Map<Object, List<ScheduledFuture<?>>> _autoSyncs = new ConcurrentHashMap<>();
    private final Map<String, List<Double>> _localChangeTriggers = new ConcurrentHashMap<>();
    private final Map<String, ScheduledFuture<?>> _pendingTriggers = new ConcurrentHashMap<>();
    private volatile SyncHandle _running;
    private final ExecutorService _io = executor("IFXCore-storage", 1);
    private final ExecutorService _sync = executor("IFXCore-sync", 1);
    private final ExecutorService _work = executor("IFXCore-work", 0);
    private final ScheduledExecutorService _timer = Executors.newSingleThreadScheduledExecutor(daemon("IFXCore-autosync"));
    private final Handler _main = new Handler(Looper.getMainLooper());

    Core(int tenant, String appVersion, String baseUrl, String dataDir, byte[] installation) {
        this.tenant = tenant;
        this.appVersion = appVersion;
        this.baseUrl = baseUrl;
        StringBuilder sb = new StringBuilder();
        if (installation != null) for (byte b : installation) sb.append(String.format("%02x", b & 0xff));
        this.installationId = sb.toString();
        this.store = new CoreStore(dataDir != null ? new File(dataDir) : null);
        this.search = new SearchEngine(store);
        SearchShadows.lastEngine = search;
        ShopBackend.get().listen(baseUrl);
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private static ExecutorService executor(String name, int threads) {
        return threads == 0 ? Executors.newCachedThreadPool(daemon(name)) : Executors.newFixedThreadPool(threads, daemon(name));
    }

    void io(Runnable r) {
        _io.execute(r);
    }

    void work(Runnable r) {
        _work.execute(r);
    }

    /** The service proxy of the given class, created once (state: this core). */
    @SuppressWarnings("unchecked")
    <T> T service(Class<T> cls) {
        return (T) _serviceProxies.computeIfAbsent(cls.getName(), k -> Handles.proxy(cls, this));
    }

    ShopBackend.Client client(String sessionId) {
        RequestContext rc = requestContext;
        String inst = rc != null && rc.getInstallationId() != null ? rc.getInstallationId() : installationId;
        return new ShopBackend.Client(baseUrl, tenant, sessionId, inst, appVersion, language);
    }

    void shutdown() {
        shutdown = true;
        rpcQuit = true;
        for (List<ScheduledFuture<?>> fs : _autoSyncs.values()) for (ScheduledFuture<?> f : fs) f.cancel(false);
        _autoSyncs.clear();
        _timer.shutdownNow();
        store.flush();
    }

    // ---------------------------------------------------------------- registration

    void registerResource(Res r) {
        resources.put(r.id, r);
    }

    void registerDomain(Domain d) {
        DK key = DK.of(d.getKey());
        domains.removeIf(x -> x.key.equals(key));
        domains.add(new Dom(key, d.getResourceIds(), d.getIndexIds()));
        reportStoreError();
    }

    void addFatalListener(FatalDataErrorListener l) {
        if (!fatalListeners.contains(l)) fatalListeners.add(l);
        reportStoreError();
    }

    /** An unreadable store file was dropped at start: the app hears of it as a fatal data error of its first domain. */
    private synchronized void reportStoreError() {
        if (store.loadError == null || fatalListeners.isEmpty() || domains.isEmpty()) return;
        CoreError error = new CoreError(STORAGE, 100010, store.loadError, null);
        store.loadError = null;
        DomainKey proxy = keyProxy(domains.get(0).key);
        for (FatalDataErrorListener l : fatalListeners) _main.post(() -> l.onFatalDataError(proxy, error));
    }

    void unregisterDomain(int id) {
        for (Dom d : domains) {
            if (d.key.id == id) {
                domains.remove(d);
                search.unload(d.key.key());
            }
        }
    }

    Dom domainWithId(int id) {
        Dom found = null;
        for (Dom d : domains) if (d.key.id == id) found = d;
        return found;
    }

    Dom domain(DK key) {
        for (Dom d : domains) if (d.key.equals(key)) return d;
        return null;
    }

    /** The domain a resource's instances live in: the last registered domain that holds it. */
    Dom domainOf(int resourceId, DK scope) throws Err {
        if (scope != null) {
            Dom d = domain(scope);
            if (d == null) d = new Dom(scope, new int[] {resourceId}, null);
            return d;
        }
        Dom found = null;
        Res r = resources.get(resourceId);
        for (Dom d : domains) if (d.has(resourceId) || r != null && everywhere(r)) found = d;
        if (found == null) throw new Err(STORAGE, 100100, "resource " + resourceId + " is in no registered domain");
        return found;
    }

    Res res(int id) throws Err {
        Res r = resources.get(id);
        if (r == null) throw new Err(STORAGE, 100100, "resource " + id + " is not registered");
        return r;
    }

    static JNIDomainKey keyProxy(DK key) {
        return Handles.proxy(JNIDomainKey.class, key);
    }

    static JNIDomainQualifier qualifierProxy(String qualifier) {
        return qualifier == null ? null : Handles.proxy(JNIDomainQualifier.class, qualifier);
    }

    static JNIIdent identProxy(IdentValue v) {
        return Handles.proxy(JNIIdent.class, v);
    }

    static IdentValue ident(Ident ident) {
        Object s = ident instanceof JNIIdent ? Handles.state(ident) : null;
        if (s instanceof IdentValue) return (IdentValue) s;
        if (ident == null) return null;
        return new IdentValue(ident.getBytes(), ident.getArgs(), null, null);
    }

    // ---------------------------------------------------------------- storage

    Object decode(Res r, byte[] data, Ident key) throws Err {
        try {
            return r.delegate.createInstance(new StreamResourceReader(new ByteArrayInputStream(data)), key);
        } catch (Exception e) {
            throw new Err(STORAGE, 100100, "cannot read " + r.name + " " + key + ": " + e);
        }
    }

    byte[] encode(Res r, Object instance) throws Err {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            r.delegate.serializeInstance(instance, new StreamResourceWriter(out));
        } catch (Exception e) {
            throw new Err(STORAGE, 100100, "cannot write " + r.name + ": " + e);
        }
        return out.toByteArray();
    }

    static Err remote(ShopBackend.Failure f) {
        int code;
        if ("URL".equals(f.domain)) {
            code = 100020;
        } else {
            switch (f.code) {
                case 401: case 403: code = 100024; break;
                case 404: code = 100000; break;
                case 503: code = 100021; break;
                case 410: code = 100022; break;
                case 501: code = 100026; break;
                case 513: code = 100023; break;
                default: code = 100025;
            }
        }
        return new Err(STORAGE, code, f.getMessage());
    }

    /** Loads one instance: from the store when fresh enough, else from the backend when the resource has a url. */
    Object load(Res r, Dom d, IdentValue id, Ident key, int maxAgeSec, String sessionId) throws Err {
        CoreStore.Entry e = store.get(d.key.key(), r.id, id);
        boolean have = e != null && !e.deleted;
        String url = r.get("url", null);
        if (have && (url == null || e.dirty || fresh(r, e, maxAgeSec))) return decode(r, e.data, key);
        if (url != null) {
            try {
                byte[] data = ShopBackend.get().load(client(sessionId), d.key.key(), r.name, id);
                store.put(d.key.key(), r.id, id, data, false);
                return decode(r, data, key);
            } catch (ShopBackend.Failure f) {
                if (have && "URL".equals(f.domain)) return decode(r, e.data, key);
                throw remote(f);
            }
        }
        throw new Err(STORAGE, 100000, r.name + " " + id + " not found");
    }

    private static boolean fresh(Res r, CoreStore.Entry e, int maxAgeSec) {
        long age = (System.currentTimeMillis() - e.modified) / 1000;
        int refresh = r.get("refreshAge", 0);
        if (maxAgeSec >= 0) return age <= maxAgeSec;
        return refresh <= 0 || age <= refresh;
    }

    private static String loadKey(int res, IdentValue id, Object listener) {
        return res + "/" + id + "/" + System.identityHashCode(listener);
    }

    void loadAsync(int resId, Ident key, int maxAgeSec, ResourcesListener l, Object ud) {
        IdentValue id = ident(key);
        String sessionId = session;
        _io.execute(() -> {
            if (_cancelledLoads.remove(loadKey(resId, id, l))) {
                l.resourceLoadCancelled(resId, key, ud);
                return;
            }
            Object o;
            try {
                Res r = res(resId);
                o = load(r, domainOf(resId, null), id, key, maxAgeSec, sessionId);
            } catch (Err e) {
                l.resourceLoadFailed(resId, key, e.error, ud);
                return;
            }
            l.resourceLoaded(resId, key, o, false, ud);
        });
    }

    void cancelLoad(int resId, Ident key, ResourcesListener l) {
        _cancelledLoads.add(loadKey(resId, ident(key), l));
        _io.execute(() -> _cancelledLoads.remove(loadKey(resId, ident(key), l)));
    }

    Object loadSync(int resId, Ident key, DK scope) throws CoreException {
        try {
            return load(res(resId), domainOf(resId, scope), ident(key), key, -1, session);
        } catch (Err e) {
            throw e.exception();
        }
    }

    /** Loads several instances; missing ones are fetched in one bulk call when the resource has a bulk url. */
    HashMap<Ident, Object> loadBulk(int resId, Ident[] keys, DK scope, HashMap<Ident, CoreError> errors, String sessionId) throws Err {
        Res r = res(resId);
        Dom d = domainOf(resId, scope);
        HashMap<Ident, Object> found = new HashMap<>();
        List<Ident> missing = new ArrayList<>();
        for (Ident key : keys) {
            CoreStore.Entry e = store.get(d.key.key(), resId, ident(key));
            if (e != null && !e.deleted && (r.get("url", null) == null || e.dirty || fresh(r, e, -1))) found.put(key, decode(r, e.data, key));
            else missing.add(key);
        }
        if (!missing.isEmpty() && r.get("bulkUrl", null) != null) {
            List<IdentValue> ids = new ArrayList<>();
            for (Ident k : missing) ids.add(ident(k));
            try {
                Map<IdentValue, byte[]> got = ShopBackend.get().loadBulk(client(sessionId), d.key.key(), r.name, ids);
                for (Ident k : missing) {
                    byte[] data = got.get(ident(k));
                    if (data != null) {
                        store.put(d.key.key(), resId, ident(k), data, false);
                        found.put(k, decode(r, data, k));
                    } else {
                        errors.put(k, new CoreError(STORAGE, 100000, r.name + " " + k + " not found", null));
                    }
                }
            } catch (ShopBackend.Failure f) {
                for (Ident k : missing) errors.put(k, remote(f).error);
            }
        } else {
            for (Ident k : missing) {
                try {
                    found.put(k, load(r, d, ident(k), k, -1, sessionId));
                } catch (Err e) {
                    errors.put(k, e.error);
                }
            }
        }
        return found;
    }

    void loadBulkAsync(int resId, Ident[] keys, ResourcesListener l, Object ud) {
        String sessionId = session;
        _io.execute(() -> {
            HashMap<Ident, CoreError> errors = new HashMap<>();
            HashMap<Ident, Object> found;
            try {
                found = loadBulk(resId, keys, null, errors, sessionId);
            } catch (Err e) {
                found = new HashMap<>();
                for (Ident k : keys) errors.put(k, e.error);
            }
            l.resourceLoadedBulk(resId, found, new ArrayList<>(), errors, ud);
        });
    }

    HashMap<Ident, Object> loadAll(int resId, DK scope) throws Err {
        Res r = res(resId);
        Dom d = domainOf(resId, scope);
        HashMap<Ident, Object> out = new HashMap<>();
        for (Map.Entry<IdentValue, CoreStore.Entry> e : store.all(d.key.key(), resId).entrySet()) {
            JNIIdent key = identProxy(e.getKey());
            out.put(key, decode(r, e.getValue().data, key));
        }
        return out;
    }

    void loadAllAsync(int resId, ResourcesListener l, Object ud) {
        _io.execute(() -> {
            HashMap<Ident, Object> all;
            try {
                all = loadAll(resId, null);
            } catch (Err e) {
                l.resourceLoadAllFailed(resId, e.error, ud);
                return;
            }
            l.resourceLoadedAll(resId, all, ud);
        });
    }

    List<Ident> keys(int resId) throws Err {
        Dom d = domainOf(resId, null);
        List<Ident> out = new ArrayList<>();
        for (IdentValue v : store.all(d.key.key(), resId).keySet()) out.add(identProxy(v));
        return out;
    }

    void keysAsync(int resId, ResourcesListener l, Object ud) {
        _io.execute(() -> {
            try {
                l.resourceLoadedAllKeys(resId, keys(resId), ud);
            } catch (Err e) {
                l.resourceLoadAllKeysFailed(resId, e.error, ud);
            }
        });
    }

    ResourceState state(int resId, Ident key) throws Err {
        Dom d = domainOf(resId, null);
        CoreStore.Entry e = store.get(d.key.key(), resId, ident(key));
        boolean have = e != null && !e.deleted;
        return new ResourceState(have ? 1 : 0, have ? e.modified : 0);
    }

    void stateAsync(int resId, Ident key, ResourcesListener l, Object ud) {
        _io.execute(() -> {
            try {
                l.resourceLoadedState(resId, key, state(resId, key), ud);
            } catch (Err e) {
                l.resourceLoadStateFailed(resId, key, e.error, ud);
            }
        });
    }

    void store(int resId, Ident key, Object instance, DK scope) throws Err {
        Res r = res(resId);
        Dom d = domainOf(resId, scope);
        store.put(d.key.key(), resId, ident(key), encode(r, instance), r.uploads());
        if (r.uploads()) localChange(d.key);
    }

    void storeAsync(int resId, Map<Ident, Object> instances, boolean bulk, ResourcesListener l, Object ud) {
        _io.execute(() -> {
            List<Ident> keys = new ArrayList<>(instances.keySet());
            try {
                for (Map.Entry<Ident, Object> e : instances.entrySet()) store(resId, e.getKey(), e.getValue(), null);
            } catch (Err e) {
                if (bulk) l.resourceStoreBulkFailed(resId, keys, e.error, ud);
                else l.resourceStoreFailed(resId, keys.get(0), e.error, ud);
                return;
            }
            if (bulk) l.resourceStoredBulk(resId, keys, ud);
            else l.resourceStored(resId, keys.get(0), ud);
        });
    }

    boolean delete(int resId, Ident key) throws Err {
        Res r = res(resId);
        Dom d = domainOf(resId, null);
        boolean deleted = store.delete(d.key.key(), resId, ident(key), r.uploads());
        if (deleted && r.uploads()) localChange(d.key);
        return deleted;
    }

    void deleteAsync(int resId, Ident[] keys, boolean bulk, ResourcesListener l, Object ud) {
        _io.execute(() -> {
            List<Ident> list = new ArrayList<>();
            Collections.addAll(list, keys);
            try {
                for (Ident k : keys) delete(resId, k);
            } catch (Err e) {
                if (bulk) l.resourceDeleteBulkFailed(resId, list, e.error, ud);
                else l.resourceDeleteFailed(resId, keys[0], e.error, ud);
                return;
            }
            if (bulk) l.resourceDeletedBulk(resId, list, ud);
            else l.resourceDeleted(resId, keys[0], ud);
        });
    }

    void deleteResource(int resId, DK scope) {
        try {
            store.deleteResource(domainOf(resId, scope).key.key(), resId);
        } catch (Err e) {
            // not in any domain: nothing stored
        }
    }

    void deleteDomain(int domainId) {
        for (String dk : store.domainKeys()) {
            if (dk.equals(String.valueOf(domainId)) || dk.startsWith(domainId + "|")) {
                store.deleteDomain(dk);
                search.unload(dk);
            }
        }
    }

    boolean moveAll(int resId, DK from, DK into) throws Err {
        String f = domainOf(resId, from).key.key(), t = domainOf(resId, into).key.key();
        Map<IdentValue, CoreStore.Entry> all = store.all(f, resId);
        for (Map.Entry<IdentValue, CoreStore.Entry> e : all.entrySet()) store.put(t, resId, e.getKey(), e.getValue().data, e.getValue().dirty);
        store.deleteResource(f, resId);
        return !all.isEmpty();
    }

    // ---------------------------------------------------------------- sync

    private void post(java.util.function.Consumer<SyncListener> call) {
        List<SyncListener> ls = new ArrayList<>(syncListeners);
        _main.post(() -> {
            // A core shut down meanwhile (the app restarted) tells its old listeners nothing more.
            if (shutdown) return;
            for (SyncListener l : ls) call.accept(l);
        });
    }

    SyncInfo syncInfo(DK key) {
        long[] info = store.syncInfo(key.key());
        if (info == null) return null;
        SyncHandle running = _running;
        boolean syncing = false;
        if (running != null) for (DomainKey k : running.getDomainKeys()) syncing |= DK.of(k).equals(key);
        int state = syncing ? 1 : store.hasDirty(key.key()) ? 2 : 0;
        return new SyncInfo(info[0], info[1], state);
    }

    boolean needsUpSync(DK[] keys) {
        for (DK k : keys) if (store.hasDirty(k.key())) return true;
        return false;
    }

    /** Starts a sync of the domains; null when another sync is running (the caller queues it). */
    synchronized SyncHandle startSync(Object syncProxy, DomainKey[] keys, boolean auto, boolean simulation) {
        if (_running != null || shutdown) return null;
        boolean init = false;
        for (DomainKey k : keys) init |= store.syncInfo(DK.of(k).key()) == null;
        SyncHandle handle = new SyncHandle((com.pelmeria.android.ifxcore.Sync) syncProxy, keys, auto, init, simulation);
        _running = handle;
        String sessionId = session;
        _sync.execute(() -> runSync(handle, sessionId));
        return handle;
    }

    private final Set<SyncHandle> _cancelled = ConcurrentHashMap.newKeySet();

    boolean cancelSync(SyncHandle handle) {
        if (handle == null || _running != handle) return false;
        _cancelled.add(handle);
        return true;
    }

    private static int syncCode(ShopBackend.Failure f) {
        if ("URL".equals(f.domain)) return 1;
        switch (f.code) {
            case 401: case 403: return 4;
            case 409: return 5;
            case 410: return 3;
            case 501: return 8;
            case 503: case 502: case 513: return 7;
            case 500: return 6;
            default: return 11;
        }
    }

    private void runSync(SyncHandle h, String sessionId) {
        post(l -> l.syncStarted(h));
        DomainKey[] keys = h.getDomainKeys();
        try {
            for (int i = 0; i < keys.length; i++) {
                DomainKey keyProxy = keys[i];
                if (_cancelled.contains(h)) throw new Err(SYNC, 2, "sync cancelled");
                post(l -> l.syncDomainStarted(h, keyProxy));
                syncDomain(h, keyProxy, sessionId, i == 0);
                h.setDownProgress((i + 1f) / keys.length);
                post(l -> l.syncDownProgressed(h));
                // The core reports a key object of its own, which outlives the caller's proxy (closed when the app restarts).
                h.domainFinished(keyProxy(DK.of(keyProxy)));
                post(l -> l.syncDomainFinished(h, keyProxy));
            }
            finishSync(h);
            post(l -> l.syncFinished(h));
        } catch (Err e) {
            h.setError(e.error);
            finishSync(h);
            post(l -> l.syncFailed(h));
        } catch (RuntimeException e) {
            h.setError(new CoreError(SYNC, 11, String.valueOf(e), null));
            finishSync(h);
            post(l -> l.syncFailed(h));
        }
    }

    private synchronized void finishSync(SyncHandle h) {
        _cancelled.remove(h);
        _running = null;
    }

    private void syncDomain(SyncHandle h, DomainKey keyProxy, String sessionId, boolean first) throws Err {
        DK key = DK.of(keyProxy);
        Dom d = domain(key);
        if (d == null) throw new Err(SYNC, 11, "domain " + key + " is not registered");
        String dk = key.key();
        List<ShopBackend.SyncPart> parts = new ArrayList<>();
        Map<String, Res> byName = new HashMap<>();
        boolean up = false;
        for (int resId : resourceIds(d)) {
            Res r = resources.get(resId);
            if (r == null) continue;
            long stamp = store.stamp(dk, resId);
            int strategy = r.strategy(stamp == 0);
            if (strategy < 0) strategy = r.strategy(stamp != 0);
            if (strategy <= 0) continue;
            ShopBackend.SyncPart p = new ShopBackend.SyncPart(r.name, stamp, strategy);
            if (r.uploads() && strategy >= 20) {
                Map<IdentValue, CoreStore.Entry> pending = r.bidi() == BidiSyncMode.Always ? store.all(dk, resId) : store.dirty(dk, resId);
                for (Map.Entry<IdentValue, CoreStore.Entry> e : pending.entrySet()) p.up.put(e.getKey(), e.getValue().deleted ? null : e.getValue().data);
                up |= !p.up.isEmpty();
            }
            parts.add(p);
            byName.put(r.name, r);
        }
        if (up) post(l -> l.syncUpProgressed(h));
        if (first) post(l -> l.syncDownStarted(h));
        ShopBackend.SyncReply reply;
        try {
            reply = ShopBackend.get().sync(client(sessionId), dk, parts, d.indexIds);
        } catch (ShopBackend.Failure f) {
            throw new Err(SYNC, syncCode(f), f.getMessage());
        }
        if (_cancelled.contains(h)) throw new Err(SYNC, 2, "sync cancelled");
        if (h.isSimulation()) {
            for (ShopBackend.SyncPart p : parts) {
                ShopBackend.SyncResult res = reply.results.get(p.resource);
                if (res != null) h.getDownChanges().addChanges(keyProxy, byName.get(p.resource).id, res.cleared, idents(res.updated.keySet()), idents(res.deleted));
            }
            return;
        }
        long maxStamp = 0;
        for (ShopBackend.SyncPart p : parts) {
            Res r = byName.get(p.resource);
            ShopBackend.SyncResult res = reply.results.get(p.resource);
            if (res == null) continue;
            for (IdentValue id : p.up.keySet()) store.clean(dk, r.id, id);
            if (r.bidi() == BidiSyncMode.WhenModifiedDeleteWhenSynced) for (IdentValue id : p.up.keySet()) store.delete(dk, r.id, id, false);
            List<IdentValue> deleted = new ArrayList<>(res.deleted);
            if (res.cleared) {
                for (IdentValue id : store.clearSynced(dk, r.id)) if (!res.updated.containsKey(id)) deleted.add(id);
            }
            for (Map.Entry<IdentValue, byte[]> e : res.updated.entrySet()) {
                CoreStore.Entry local = store.get(dk, r.id, e.getKey());
                if (local == null || !local.dirty) store.put(dk, r.id, e.getKey(), e.getValue(), false);
            }
            for (IdentValue id : res.deleted) {
                CoreStore.Entry local = store.get(dk, r.id, id);
                if (local != null && !local.dirty) store.delete(dk, r.id, id, false);
            }
            store.setStamp(dk, r.id, res.stamp);
            maxStamp = Math.max(maxStamp, res.stamp);
            if (res.cleared || !res.updated.isEmpty() || !deleted.isEmpty()) {
                h.getDownChanges().addChanges(keyProxy, r.id, res.cleared, idents(res.updated.keySet()), idents(deleted));
            }
        }
        for (Map.Entry<Integer, byte[]> e : reply.indexes.entrySet()) {
            store.setIndex(dk, e.getKey(), e.getValue());
            search.updated(dk, e.getKey());
        }
        store.setSyncInfo(dk, maxStamp, System.currentTimeMillis());
    }

    private static Ident[] idents(java.util.Collection<IdentValue> values) {
        Ident[] out = new Ident[values.size()];
        int i = 0;
        for (IdentValue v : values) out[i++] = identProxy(v);
        return out;
    }

    // ---------------------------------------------------------------- auto-sync

    /** State of a JNIAutoSyncConfig. */
    static final class AutoSync {
        final DomainKey[] keys;
        double interval;
        double initialDelay;
        double triggerTimeout = -1;
        boolean background;

        AutoSync(DomainKey[] keys) {
            this.keys = keys;
        }
    }

    void enableAutoSync(AutoSync config) {
        disableAutoSync(config);
        List<ScheduledFuture<?>> futures = new ArrayList<>();
        if (config.interval > 0) {
            long delay = (long) (Math.max(config.initialDelay, 0) * 1000), period = (long) (config.interval * 1000);
            futures.add(_timer.scheduleAtFixedRate(() -> autoSync(config.keys), delay, period, TimeUnit.MILLISECONDS));
        }
        if (config.triggerTimeout >= 0) {
            for (DomainKey k : config.keys) _localChangeTriggers.computeIfAbsent(DK.of(k).key(), x -> new CopyOnWriteArrayList<>()).add(config.triggerTimeout);
        }
        _autoSyncs.put(config, futures);
    }

    void disableAutoSync(AutoSync config) {
        List<ScheduledFuture<?>> futures = _autoSyncs.remove(config);
        if (futures == null) return;
        for (ScheduledFuture<?> f : futures) f.cancel(false);
        if (config.triggerTimeout >= 0) {
            for (DomainKey k : config.keys) {
                List<Double> t = _localChangeTriggers.get(DK.of(k).key());
                if (t != null) t.remove(config.triggerTimeout);
            }
        }
    }

    private void autoSync(DomainKey[] keys) {
        List<DomainKey> registered = new ArrayList<>();
        for (DomainKey k : keys) if (domain(DK.of(k)) != null) registered.add(k);
        if (!registered.isEmpty()) startSync(service(com.pelmeria.android.ifxcore.jni.JNISync.class), registered.toArray(new DomainKey[0]), true, false);
    }

    /** A local change to an uploading resource schedules a sync of its domain when a trigger is set. */
    private void localChange(DK key) {
        List<Double> triggers = _localChangeTriggers.get(key.key());
        if (triggers == null || triggers.isEmpty() || shutdown) return;
        ScheduledFuture<?> old = _pendingTriggers.get(key.key());
        if (old != null && !old.isDone()) return;
        long delay = (long) (triggers.get(0) * 1000);
        try {
            _pendingTriggers.put(key.key(), _timer.schedule(() -> autoSync(new DomainKey[] {keyProxy(key)}), delay, TimeUnit.MILLISECONDS));
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // shut down
        }
    }

    // ---------------------------------------------------------------- remote calls

    /** State of a JNIRPCRequest. */
    static final class Req {
        final String service;
        final String method;
        final List<byte[]> args;
        final String id = java.util.UUID.randomUUID().toString();
        double timeout = 30;
        double retry;
        boolean noAuth;
        volatile Future<?> future;
        volatile Completion completion;

        Req(String service, String method, List<byte[]> args) {
            this.service = service;
            this.method = method;
            this.args = args;
        }
    }

    /** State of a JNIRPCResponse. */
    static final class Resp {
        byte[] result;
        String errorType;
        byte[] errorData;
        CoreError technical;
        boolean cancelled;
        boolean connected;
    }

    /** State of a JNIRPCCompletionHandler. */
    static final class Completion {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Runnable> continuations = new CopyOnWriteArrayList<>();
        volatile Resp resp;

        synchronized void finish(Resp r) {
            if (resp != null) return;
            resp = r;
            done.countDown();
            for (Runnable c : continuations) c.run();
        }
    }

    void execute(Req req, Completion c) {
        req.completion = c;
        String sessionId = req.noAuth ? null : session;
        if (rpcQuit) {
            Resp r = new Resp();
            r.cancelled = true;
            c.finish(r);
            return;
        }
        req.future = _work.submit(() -> c.finish(perform(req, sessionId)));
    }

    void cancel(Req req) {
        Future<?> f = req.future;
        if (f != null) f.cancel(true);
        if (req.completion != null) {
            Resp r = new Resp();
            r.cancelled = true;
            r.connected = f != null;
            req.completion.finish(r);
        }
    }

    private Resp perform(Req req, String sessionId) {
        Resp resp = new Resp();
        long until = System.currentTimeMillis() + (long) (req.retry * 1000);
        while (true) {
            Future<ShopBackend.RpcReply> call = _work.submit(() -> ShopBackend.get().call(client(sessionId), req.service, req.method, req.args, req.noAuth));
            try {
                ShopBackend.RpcReply reply = call.get((long) ((req.timeout > 0 ? req.timeout : 30) * 1000), TimeUnit.MILLISECONDS);
                resp.connected = true;
                resp.result = reply.result;
                resp.errorType = reply.errorType;
                resp.errorData = reply.errorData;
                return resp;
            } catch (InterruptedException e) {
                call.cancel(true);
                resp.cancelled = true;
                return resp;
            } catch (TimeoutException e) {
                call.cancel(true);
                resp.connected = true;
                resp.technical = new CoreError("URL", -1001, "The request timed out.", null);
            } catch (java.util.concurrent.ExecutionException e) {
                Throwable t = e.getCause();
                if (t instanceof ShopBackend.Failure) {
                    ShopBackend.Failure f = (ShopBackend.Failure) t;
                    resp.connected = !"URL".equals(f.domain);
                    resp.technical = new CoreError(f.domain, f.code, f.getMessage(), null);
                } else {
                    resp.connected = true;
                    resp.technical = new CoreError("HTTP", 500, String.valueOf(t), null);
                }
            }
            int code = resp.technical.getCode();
            boolean transientError = code == -1004 || code == 502 || code == 503 || code == 513;
            if (!transientError || System.currentTimeMillis() + 500 > until) return resp;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                resp.cancelled = true;
                return resp;
            }
        }
    }
}
