// Stands in for the shop backend: the server the native core stand-in syncs from and calls,
// in-process; it also answers the app's own HTTP posts (event log, push) on the configured host.
package com.pelmeria.stubs.backend;

import com.pelmeria.stubs.ifxcore.IdentValue;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The shop backend. The core stand-in reaches it like a server: resources by domain key, name and
 * instance id (single and bulk), sync of a domain with uploads and downloads, and remote calls by
 * service and method, all as bytes. It keeps its content in the JSON data files next to this class,
 * sessions of logged-in users, and per user the data they sync (basket, lists, favorites, selected
 * contract, orders). Errors come as {@link Failure} with the domain "HTTP" (status) or "URL"
 * (connection). Tests may make it unreachable, put it into maintenance, refuse the app as outdated or end a session;
 * there is no switch for permissions.
 */
public final class ShopBackend {
    /** A transport or HTTP error, as the core would see it. */
    public static final class Failure extends Exception {
        public final String domain;
        public final int code;

        public Failure(String domain, int code, String message) {
            super(message);
            this.domain = domain;
            this.code = code;
        }
    }

    /** Who calls: base url, tenant, session, installation, app version, language. */
    public static final class Client {
        public final String baseUrl;
        public final int tenant;
        public final String session;
        public final String installation;
        public final String appVersion;
        public final String language;

        public Client(String baseUrl, int tenant, String session, String installation, String appVersion, String language) {
            this.baseUrl = baseUrl;
            this.tenant = tenant;
            this.session = session;
            this.installation = installation;
            this.appVersion = appVersion;
            this.language = language;
        }
    }

    /** One resource of a domain sync: its stamp of the last sync, strategy id and uploads (null data deletes). */
    public static final class SyncPart {
        public final String resource;
        public final long stamp;
        public final int strategy;
        public final Map<IdentValue, byte[]> up = new LinkedHashMap<>();

        public SyncPart(String resource, long stamp, int strategy) {
            this.resource = resource;
            this.stamp = stamp;
            this.strategy = strategy;
        }
    }

    public static final class SyncResult {
        public long stamp;
        public boolean cleared;
        public final LinkedHashMap<IdentValue, byte[]> updated = new LinkedHashMap<>();
        public final List<IdentValue> deleted = new ArrayList<>();
    }

    public static final class SyncReply {
        public final Map<String, SyncResult> results = new LinkedHashMap<>();
        public final Map<Integer, byte[]> indexes = new LinkedHashMap<>();
    }

    /** A call's result bytes (null: no result), or a business error: its type name and data. */
    public static final class RpcReply {
        public byte[] result;
        public String errorType;
        public byte[] errorData;
    }

    static final class Item {
        Object json;
        long stamp;

        Item(Object json, long stamp) {
            this.json = json;
            this.stamp = stamp;
        }
    }

    /** A resource's documents with change stamps and deletion stamps. */
    static final class Table {
        final LinkedHashMap<IdentValue, Item> items = new LinkedHashMap<>();
        final Map<IdentValue, Long> deleted = new HashMap<>();
    }

    static final class User {
        final JSONObject json;
        final Map<String, Table> tables = new HashMap<>();

        User(JSONObject json) {
            this.json = json;
        }

        String id() {
            return json.optString("id");
        }
    }

    static final class Session {
        final String id;
        final User user;
        final Map<String, Long> checkouts = new HashMap<>();

        Session(String id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    private static ShopBackend instance;

    public static synchronized ShopBackend get() {
        if (instance == null) instance = new ShopBackend();
        return instance;
    }

    /** Drops all state (sessions, uploads, placed orders) and reloads the data files. For tests. */
    public static synchronized void reset() {
        instance = new ShopBackend();
    }

    final JSONObject schema;
    final Catalog catalog;
    final JSONArray defaultPermissions;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final List<JSONObject> analytics = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, String>> eventLog = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Map<String, String>> pushRegistrations = new ConcurrentHashMap<>();
    final List<Map<String, String>> pushHandled = Collections.synchronizedList(new ArrayList<>());
    final List<JSONObject> formSubmissions = Collections.synchronizedList(new ArrayList<>());
    final Set<String> passwordResets = ConcurrentHashMap.newKeySet();
    private final Services _services = new Services(this);
    private long _stamp = 1;
    private volatile boolean _reachable = true;
    private volatile boolean _maintenance;
    private volatile boolean _upgradeRequired;
    private static final Set<Integer> LISTENING = ConcurrentHashMap.newKeySet();

    private ShopBackend() {
        try {
            schema = data("schema.json");
            catalog = new Catalog(data("shops.json"), data("catalog.json"));
            JSONObject userData = data("users.json");
            defaultPermissions = userData.optJSONArray("permissions");
            JSONArray list = userData.getJSONArray("users");
            JSONObject extra = schema.optJSONObject("subclasses");
            if (extra != null) for (String base : Catalog.keys(extra)) {
                for (String sub : Catalog.strings(extra.getJSONArray(base))) Codec.EXTRA_SUBCLASSES.put(sub, base);
            }
            for (int i = 0; i < list.length(); i++) users.put(list.getJSONObject(i).getString("id"), new User(list.getJSONObject(i)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("shop backend data unreadable", e);
        }
    }

    static JSONObject data(String name) throws IOException, JSONException {
        try (InputStream in = ShopBackend.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing data file " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** Tests only: the backend cannot be reached (connection refused). */
    public void setReachable(boolean reachable) {
        _reachable = reachable;
    }

    /** Tests only: the backend answers 503 (maintenance). */
    public void setMaintenance(boolean maintenance) {
        _maintenance = maintenance;
    }

    /** Tests only: the backend refuses the app as too old for it (410), as a server does an outdated app. */
    public void setUpgradeRequired(boolean upgradeRequired) {
        _upgradeRequired = upgradeRequired;
    }

    synchronized long nextStamp() {
        return ++_stamp;
    }

    synchronized long stamp() {
        return _stamp;
    }

    // ---------------------------------------------------------------- helpers

    Class<?> resourceClass(String resource) throws Failure {
        String name = schema.optJSONObject("resources").optString(resource, null);
        if (name == null) throw new Failure("HTTP", 404, "unknown resource " + resource);
        try {
            return Class.forName(name, false, ShopBackend.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            throw new Failure("HTTP", 501, "resource " + resource + " has no class here: " + name);
        }
    }

    static String webBase(Client c) {
        String b = c.baseUrl == null ? "" : c.baseUrl;
        return b.endsWith("core/") ? b.substring(0, b.length() - 5) : b;
    }

    Codec codec(Client c, String lang) {
        return new Codec(lang != null ? lang : c.language, webBase(c));
    }

    private void check(Client c) throws Failure {
        if (!_reachable || c.baseUrl == null) throw new Failure("URL", -1004, "Could not connect to the server: connection refused");
        if (_maintenance) throw new Failure("HTTP", 503, "Service Unavailable: maintenance");
        if (_upgradeRequired) throw new Failure("HTTP", 410, "Gone: the app is too old for this server");
        int tenant = catalog.shops.optInt("tenantId", 1);
        if (c.tenant != tenant) throw new Failure("HTTP", 404, "unknown tenant " + c.tenant);
    }

    Session session(Client c) {
        return c.session == null ? null : sessions.get(c.session);
    }

    private Session requireSession(Client c) throws Failure {
        Session s = session(c);
        if (s == null) throw new Failure("HTTP", 403, "no valid session");
        return s;
    }

    /** A parsed domain key: kind (shared, shop, home, user, analytics), id and shop. */
    static final class Dom {
        final String kind;
        final int shopId;

        Dom(String kind, int shopId) {
            this.kind = kind;
            this.shopId = shopId;
        }
    }

    Dom domain(String domainKey) throws Failure {
        String[] parts = domainKey.split("\\|", 2);
        int id = Integer.parseInt(parts[0]);
        JSONObject d = schema.optJSONObject("domains");
        if (id == d.optInt("shared")) return new Dom("shared", 0);
        if (id == d.optInt("user")) return new Dom("user", 0);
        if (id == d.optInt("analytics")) return new Dom("analytics", 0);
        if (id == d.optInt("home") && parts.length > 1 && parts[1].startsWith("shopId=")) {
            int shop = Integer.parseInt(parts[1].substring(7));
            if (catalog.shop(shop) != null) return new Dom("home", shop);
        }
        if (catalog.shop(id) != null) return new Dom("shop", id);
        throw new Failure("HTTP", 404, "unknown domain " + domainKey);
    }

    private String language(Dom d, Client c) {
        JSONObject shop = catalog.shop(d.shopId);
        return shop != null ? shop.optString("language", c.language) : c.language;
    }

    synchronized Table table(User u, String resource) {
        Table t = u.tables.get(resource);
        if (t == null) {
            t = new Table();
            JSONObject data = u.json.optJSONObject("data");
            JSONObject docs = data == null ? null : data.optJSONObject(resource);
            if (docs != null) for (String k : Catalog.keys(docs)) t.items.put(IdentValue.parse(k), new Item(docs.opt(k), 1));
            u.tables.put(resource, t);
        }
        return t;
    }

    synchronized void put(User u, String resource, IdentValue id, Object json) {
        Table t = table(u, resource);
        t.deleted.remove(id);
        t.items.put(id, new Item(json, nextStamp()));
    }

    synchronized void remove(User u, String resource, IdentValue id) {
        Table t = table(u, resource);
        if (t.items.remove(id) != null) t.deleted.put(id, nextStamp());
    }

    /** The documents a domain holds for a resource; null when the domain does not hold it. */
    private Map<IdentValue, Object> docs(Dom d, String resource, Session s) throws Failure, JSONException {
        switch (d.kind) {
            case "shared": return catalog.sharedDocs(resource);
            case "shop": return catalog.shopDocs(resource, d.shopId);
            case "home": return catalog.homeDocs(resource, d.shopId);
            case "user": {
                if (!contains("user", resource)) return null;
                Map<IdentValue, Object> out = new LinkedHashMap<>();
                synchronized (this) {
                    for (Map.Entry<IdentValue, Item> e : table(s.user, resource).items.entrySet()) out.put(e.getKey(), e.getValue().json);
                }
                return out;
            }
            default: return null;
        }
    }

    private boolean contains(String group, String resource) {
        JSONArray a = schema.optJSONObject("domainResources").optJSONArray(group);
        return a != null && Catalog.strings(a).contains(resource);
    }

    private static boolean anonymous(String resource) {
        return resource.equals("SHOPCONFIGURATIONS") || resource.endsWith("IMAGE") || resource.equals("ICON");
    }

    // ---------------------------------------------------------------- resources

    /** One instance by domain key, resource name and ident. */
    public byte[] load(Client c, String domainKey, String resource, IdentValue id) throws Failure {
        check(c);
        Dom d;
        try {
            d = domain(domainKey);
        } catch (Failure f) {
            if (!anonymous(resource)) throw f;
            d = new Dom("shared", 0); // images of the local domains come from the shared content
        }
        Session s = anonymous(resource) ? session(c) : requireSession(c);
        try {
            Object doc = document(d, resource, id, s, c);
            if (doc == null) throw new Failure("HTTP", 404, resource + " " + id + " not found");
            return codec(c, language(d, c)).bytes(resourceClass(resource), doc);
        } catch (JSONException e) {
            throw new Failure("HTTP", 500, e.toString());
        }
    }

    /** Several instances; the ones not found are missing from the result. */
    public Map<IdentValue, byte[]> loadBulk(Client c, String domainKey, String resource, List<IdentValue> ids) throws Failure {
        Map<IdentValue, byte[]> out = new LinkedHashMap<>();
        for (IdentValue id : ids) {
            try {
                out.put(id, load(c, domainKey, resource, id));
            } catch (Failure f) {
                if (f.code != 404) throw f;
            }
        }
        return out;
    }

    private Object document(Dom d, String resource, IdentValue id, Session s, Client c) throws Failure, JSONException {
        if (resource.equals("NETPRICE") && d.kind.equals("user")) return _services.netPrice(s, id);
        Map<IdentValue, Object> docs = docs(d, resource, s);
        Object doc = docs == null ? null : docs.get(id);
        if (doc == null && (d.kind.equals("shared") || d.kind.equals("shop"))) doc = catalog.onDemand(resource, id);
        return doc;
    }

    // ---------------------------------------------------------------- sync

    /** Syncs one domain: takes the uploads, then answers what changed since each resource's stamp. */
    public SyncReply sync(Client c, String domainKey, List<SyncPart> parts, int[] indexIds) throws Failure {
        check(c);
        Dom d = domain(domainKey);
        Session s = d.kind.equals("analytics") ? session(c) : requireSession(c);
        Codec codec = codec(c, language(d, c));
        SyncReply reply = new SyncReply();
        try {
            for (SyncPart p : parts) {
                SyncResult r = new SyncResult();
                if (d.kind.equals("user") && contains("user", p.resource)) upload(s.user, p, codec);
                if (d.kind.equals("analytics")) {
                    for (Map.Entry<IdentValue, byte[]> e : p.up.entrySet()) {
                        if (e.getValue() == null) continue;
                        JSONObject event = new JSONObject().put("resource", p.resource).put("installation", c.installation)
                                .put("user", s != null ? s.user.id() : JSONObject.NULL).put("data", codec.json(resourceClass(p.resource), e.getValue()));
                        analytics.add(event);
                    }
                    r.stamp = stamp();
                    reply.results.put(p.resource, r);
                    continue;
                }
                Map<IdentValue, Object> docs = docs(d, p.resource, s);
                r.stamp = stamp();
                if (docs != null) {
                    Class<?> cls = resourceClass(p.resource);
                    boolean all = p.strategy == 2 || p.stamp == 0 && p.strategy != 1 && p.strategy != 4;
                    r.cleared = all || p.strategy == 1;
                    Table t = d.kind.equals("user") ? table(s.user, p.resource) : null;
                    if (p.strategy != 1 && p.strategy != 4) {
                        for (Map.Entry<IdentValue, Object> e : docs.entrySet()) {
                            Item item = t == null ? null : t.items.get(e.getKey());
                            long itemStamp = item == null ? 1 : item.stamp;
                            if (all || itemStamp > p.stamp) r.updated.put(e.getKey(), codec.bytes(cls, e.getValue()));
                        }
                    }
                    if (t != null && !all) synchronized (this) {
                        for (Map.Entry<IdentValue, Long> e : t.deleted.entrySet()) if (e.getValue() > p.stamp) r.deleted.add(e.getKey());
                    }
                }
                reply.results.put(p.resource, r);
            }
            if (d.kind.equals("shop") && indexIds != null) {
                for (int id : indexIds) {
                    byte[] index = catalog.index(id, d.shopId, codec);
                    if (index != null) reply.indexes.put(id, index);
                }
            }
        } catch (JSONException | IOException e) {
            throw new Failure("HTTP", 500, e.toString());
        }
        return reply;
    }

    private void upload(User u, SyncPart p, Codec codec) throws Failure, IOException, JSONException {
        if (p.up.isEmpty()) return;
        Class<?> cls = resourceClass(p.resource);
        for (Map.Entry<IdentValue, byte[]> e : p.up.entrySet()) {
            synchronized (this) {
                Item current = table(u, p.resource).items.get(e.getKey());
                Long deletedAt = table(u, p.resource).deleted.get(e.getKey());
                long serverStamp = current != null ? current.stamp : deletedAt != null ? deletedAt : 0;
                if (p.strategy == 21 && serverStamp > p.stamp) continue; // server wins: changed here since the client's last sync
                if (e.getValue() == null) {
                    remove(u, p.resource, e.getKey());
                } else {
                    Object doc = _services.normalize(p.resource, codec.json(cls, e.getValue()));
                    if (doc == null) remove(u, p.resource, e.getKey());
                    else put(u, p.resource, e.getKey(), doc);
                }
            }
        }
    }

    // ---------------------------------------------------------------- remote calls

    /** A call by service and method name with each argument's bytes (null for a null argument). */
    public RpcReply call(Client c, String service, String method, List<byte[]> args, boolean noAuth) throws Failure {
        check(c);
        String name = schema.optJSONObject("services").optString(service, null);
        if (name == null) throw new Failure("HTTP", 404, "unknown service " + service);
        Method m = null;
        try {
            for (Method k : Class.forName(name, false, ShopBackend.class.getClassLoader()).getMethods()) {
                if (k.getName().equals(method) && k.getParameterTypes().length == args.size()) m = k;
            }
        } catch (ClassNotFoundException | LinkageError e) {
            throw new Failure("HTTP", 501, "service " + service + " is not available: " + e);
        }
        if (m == null) throw new Failure("HTTP", 501, "no method " + service + "." + method + "/" + args.size());
        Session s = noAuth ? null : session(c);
        Codec codec = codec(c, null);
        Object[] values = new Object[args.size()];
        try {
            for (int i = 0; i < values.length; i++) values[i] = args.get(i) == null ? null : codec.json(m.getGenericParameterTypes()[i], args.get(i));
        } catch (IOException e) {
            throw new Failure("HTTP", 400, "cannot read arguments of " + service + "." + method + ": " + e);
        }
        RpcReply reply = new RpcReply();
        try {
            Object result = _services.call(new Services.Call(c, s, codec, service, method, values));
            Class<?> rt = m.getReturnType();
            if (rt != void.class && rt != Void.class && result != null && result != JSONObject.NULL) reply.result = codec.bytes(m.getGenericReturnType(), result);
        } catch (Services.BusinessError e) {
            Class<?> cls = null;
            for (Class<?> x : m.getExceptionTypes()) if (x.getSimpleName().equals(e.type)) cls = x;
            if (cls == null) throw new Failure("HTTP", 500, service + "." + method + " cannot report " + e.type);
            reply.errorType = com.pelmeria.utils.reflect.NamedResourceRegistry.getResourceName(cls);
            reply.errorData = codec.bytes(cls, e.data);
        } catch (JSONException e) {
            throw new Failure("HTTP", 500, e.toString());
        }
        return reply;
    }

    // ---------------------------------------------------------------- the app's own HTTP posts

    /** Answers the app's HTTP posts (event log, push registration and handled messages) when its base url points at this machine. */
    public void listen(String baseUrl) {
        if (baseUrl == null) return;
        try {
            URI uri = URI.create(baseUrl);
            String host = uri.getHost();
            int port = uri.getPort();
            if (port <= 0 || !("127.0.0.1".equals(host) || "localhost".equals(host)) || !LISTENING.add(port)) return;
            HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
            String base = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
            server.createContext(base, exchange -> {
                String path = exchange.getRequestURI().getPath().substring(base.length());
                Map<String, String> form = form(exchange.getRequestBody());
                int status = 200;
                switch (path) {
                    case "clientEventLogger": ShopBackend.get().eventLog.add(form); break;
                    case "push/register": ShopBackend.get().pushRegistrations.put(form.getOrDefault("installationId", ""), form); break;
                    case "push/message": ShopBackend.get().pushHandled.add(form); break;
                    default: status = 404;
                }
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-backend-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException | RuntimeException e) {
            System.err.println("[shop backend stand-in] not listening on " + baseUrl + ": " + e);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : new String(out.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    /** Tests only: the server ends a session (it expired); calls with it are refused with 403 from then on. */
    public void endSession(String sessionId) {
        if (sessionId != null) sessions.remove(sessionId);
    }

    /** For tests: whether the server still holds this session. */
    public boolean hasSession(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId);
    }

    /** For tests: the push registrations the app sent, one per installation. */
    public List<Map<String, String>> pushRegistrations() {
        return new ArrayList<>(pushRegistrations.values());
    }

    /** Creates a session for a user. */
    synchronized Session login(User u) {
        Session s = new Session(UUID.randomUUID().toString(), u);
        sessions.put(s.id, s);
        return s;
    }

    /** For tests: the push messages the app reported as handled. */
    public List<Map<String, String>> pushHandled() {
        synchronized (pushHandled) {
            return new ArrayList<>(pushHandled);
        }
    }

    /** For tests: the analytics records uploaded so far, as text. */
    public List<String> analytics() {
        synchronized (analytics) {
            List<String> out = new ArrayList<>();
            for (JSONObject event : analytics) out.add(event.toString());
            return out;
        }
    }

    /** For tests: the documents a user's resource holds on the backend, by ident text. */
    public synchronized Map<String, String> userData(String userName, String resource) {
        Map<String, String> out = new LinkedHashMap<>();
        for (User u : users.values()) {
            if (!u.json.optString("name").equalsIgnoreCase(userName)) continue;
            for (Map.Entry<IdentValue, Item> e : table(u, resource).items.entrySet()) out.put(e.getKey().text(), String.valueOf(e.getValue().json));
        }
        return out;
    }
}
