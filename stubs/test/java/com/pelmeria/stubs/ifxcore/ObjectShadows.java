// Stands in for the native core (libifxcore): Robolectric shadows of its basic JNI proxies
// (objects, idents, readers and writers, domain keys, resources, strategies, configuration).
package com.pelmeria.stubs.ifxcore;

import android.content.res.AssetManager;

import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StorageSizeLimit;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.config.ConfigList;
import com.pelmeria.android.ifxcore.config.ConfigNode;
import com.pelmeria.android.ifxcore.config.ConfigValue;
import com.pelmeria.android.ifxcore.config.JNIConfigContainer;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.ifxcore.jni.JNIAndroidEnvironment;
import com.pelmeria.android.ifxcore.jni.JNIAutoSyncConfig;
import com.pelmeria.android.ifxcore.jni.JNICoreConfig;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifierBuilder;
import com.pelmeria.android.ifxcore.jni.JNILocaleInfo;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.JNIResource;
import com.pelmeria.android.ifxcore.jni.JNISerializable;
import com.pelmeria.android.ifxcore.jni.JNIStorageDescriptor;
import com.pelmeria.android.ifxcore.jni.JNIStorageSizeLimit;
import com.pelmeria.android.ifxcore.jni.JNIWriter;
import com.pelmeria.android.ifxcore.jni.JNIWriterWrapper;
import com.pelmeria.android.ifxcore.jni.events.JNICoreEventRegistry;
import com.pelmeria.android.ifxcore.jni.serialization.JNIProtocolVersions;
import com.pelmeria.android.ifxcore.jni.sync.JNISyncStrategy;
import com.pelmeria.android.ifxcore.jni.sync.JNISyncStrategyFactory;
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener;
import com.pelmeria.android.ifxcore.protocol.RequestContext;
import com.pelmeria.android.ifxcore.resource.BidiSyncMode;
import com.pelmeria.android.ifxcore.resource.DeviceImageMode;
import com.pelmeria.android.ifxcore.resource.KeyDerivationMode;
import com.pelmeria.android.ifxcore.resource.ResourceDelegate;
import com.pelmeria.android.ifxcore.resource.ResourceScope;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shadows of the native core's basic objects. Each keeps its state in {@link Handles} by peer. */
public final class ObjectShadows {
    private ObjectShadows() {
    }

    @Implements(value = JNIObject.class, isInAndroidSdk = false)
    public static class ShadowJNIObject {
        @RealObject
        protected Object realObject;

        protected <T> T state() {
            return Handles.state(realObject);
        }

        @Implementation(methodName = "hashCode")
        protected int nativeHashCode() {
            Object s = state();
            return s != null ? s.hashCode() : System.identityHashCode(realObject);
        }

        @Implementation
        protected boolean jniEquals(JNIObject other) {
            Object mine = state(), theirs = Handles.state(other);
            return mine != null && theirs != null && (mine == theirs || mine.equals(theirs));
        }

        @Implementation
        protected String description() {
            Object s = state();
            return realObject.getClass().getSimpleName() + "(" + SearchEngine.describe(s) + ")";
        }

        @Implementation
        protected static Map<String, Integer> allocations() {
            return Collections.emptyMap();
        }

        @Implementation
        protected static String[] unreleasedObjects() {
            return new String[0];
        }
    }

    // ------------------------------------------------------------------ environment

    @Implements(value = JNIAndroidEnvironment.class, isInAndroidSdk = false)
    public static class ShadowJNIAndroidEnvironment extends ShadowJNIObject {
        private static JNIAndroidEnvironment instance;

        @Implementation
        protected static synchronized JNIAndroidEnvironment instance() {
            if (instance == null) instance = Handles.proxy(JNIAndroidEnvironment.class, new HashMap<String, Object>());
            return instance;
        }

        @Implementation
        protected void setAssetManager(AssetManager assets) {
            this.<Map<String, Object>>state().put("assets", assets);
        }

        @Implementation
        protected void setTmpDir(String dir) {
            this.<Map<String, Object>>state().put("tmp", dir);
        }

        @Implementation
        protected void setIPAddress(String ip) {
            this.<Map<String, Object>>state().put("ip", ip);
        }
    }

    @Implements(value = JNIDevice.class, isInAndroidSdk = false)
    public static class ShadowJNIDevice extends ShadowJNIObject {
        @Implementation
        protected static JNIDevice withValues(String a, String b, String c, String d, String e, String f, int g) {
            List<Object> values = new ArrayList<>();
            Collections.addAll(values, a, b, c, d, e, f, g);
            return Handles.proxy(JNIDevice.class, values);
        }
    }

    @Implements(value = JNILocaleInfo.class, isInAndroidSdk = false)
    public static class ShadowJNILocaleInfo extends ShadowJNIObject {
        private static JNILocaleInfo shared;

        @Implementation
        protected static synchronized JNILocaleInfo getShared() {
            if (shared == null) shared = Handles.proxy(JNILocaleInfo.class, new HashMap<String, String>());
            return shared;
        }

        @Implementation
        protected void setCountryCode(String code) {
            Object s = state();
            if (s instanceof Core) ((Core) s).country = code;
            else ((Map<String, String>) s).put("country", code);
        }

        @Implementation
        protected void setLanguageCode(String code) {
            Object s = state();
            if (s instanceof Core) ((Core) s).language = code;
            else ((Map<String, String>) s).put("language", code);
        }
    }

    @Implements(value = JNICoreConfig.class, isInAndroidSdk = false)
    public static class ShadowJNICoreConfig extends ShadowJNIObject {
        @Implementation
        protected RequestContext getRequestContext() {
            return this.<Core>state().requestContext;
        }

        @Implementation
        protected void setRequestContext(RequestContext context) {
            this.<Core>state().requestContext = context;
        }
    }

    @Implements(value = JNICoreEventRegistry.class, isInAndroidSdk = false)
    public static class ShadowJNICoreEventRegistry extends ShadowJNIObject {
        @Implementation
        protected void observeFatalDataErrors(FatalDataErrorListener listener) {
            this.<Core>state().addFatalListener(listener);
        }
    }

    @Implements(value = JNIProtocolVersions.class, isInAndroidSdk = false)
    public static class ShadowJNIProtocolVersions extends ShadowJNIObject {
        private static JNIProtocolVersions shared;

        @Implementation
        protected static synchronized JNIProtocolVersions getSharedVersions() {
            if (shared == null) shared = Handles.proxy(JNIProtocolVersions.class, Collections.synchronizedMap(new LinkedHashMap<String, String>()));
            return shared;
        }

        @Implementation
        protected void addVersionForModule(String module, String version) {
            this.<Map<String, String>>state().put(module, version);
        }

        @Implementation
        protected Map<String, String> getVersions() {
            return new LinkedHashMap<>(this.<Map<String, String>>state());
        }
    }

    // ------------------------------------------------------------------ domain keys

    @Implements(value = JNIDomainKey.class, isInAndroidSdk = false)
    public static class ShadowJNIDomainKey extends ShadowJNIObject {
        @Implementation
        protected static JNIDomainKey withId(int id) {
            return Core.keyProxy(new Core.DK(id, null));
        }

        @Implementation
        protected static JNIDomainKey withIdAndQualifier(int id, JNIDomainQualifier qualifier) {
            return Core.keyProxy(new Core.DK(id, qualifier == null ? null : Handles.state(qualifier)));
        }

        @Implementation
        protected JNIDomainQualifier getDomainQualifier() {
            return Core.qualifierProxy(this.<Core.DK>state().qualifier);
        }

        @Implementation
        protected int getId() {
            return this.<Core.DK>state().id;
        }
    }

    /** A qualifier's state is its string form: "component=value" pairs joined by ";". */
    static Map<String, String> components(String qualifier) {
        Map<String, String> map = new LinkedHashMap<>();
        if (qualifier != null && !qualifier.isEmpty()) {
            for (String part : qualifier.split(";")) {
                int eq = part.indexOf('=');
                map.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return map;
    }

    @Implements(value = JNIDomainQualifier.class, isInAndroidSdk = false)
    public static class ShadowJNIDomainQualifier extends ShadowJNIObject {
        @Implementation
        protected String[] getComponents() {
            return components(state()).keySet().toArray(new String[0]);
        }

        @Implementation
        protected String getValueForComponent(String component) {
            return components(state()).get(component);
        }

        @Implementation
        protected String stringRepresentation() {
            return state();
        }

        @Implementation
        protected static JNIDomainQualifier withString(String qualifier) {
            return Core.qualifierProxy(qualifier);
        }
    }

    @Implements(value = JNIDomainQualifierBuilder.class, isInAndroidSdk = false)
    public static class ShadowJNIDomainQualifierBuilder extends ShadowJNIObject {
        @Implementation
        protected static JNIDomainQualifierBuilder init() {
            return Handles.proxy(JNIDomainQualifierBuilder.class, new LinkedHashMap<String, String>());
        }

        @Implementation
        protected JNIDomainQualifierBuilder add(String component, String value) {
            this.<Map<String, String>>state().put(component, value);
            return (JNIDomainQualifierBuilder) realObject;
        }

        @Implementation
        protected JNIDomainQualifier build() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : this.<Map<String, String>>state().entrySet()) {
                if (sb.length() > 0) sb.append(';');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return Core.qualifierProxy(sb.toString());
        }
    }

    @Implements(value = JNIAutoSyncConfig.class, isInAndroidSdk = false)
    public static class ShadowJNIAutoSyncConfig extends ShadowJNIObject {
        @Implementation
        protected static JNIAutoSyncConfig withDomains(JNIDomainKey[] keys, boolean syncInProgressChanges) {
            return Handles.proxy(JNIAutoSyncConfig.class, new Core.AutoSync(keys.clone()));
        }

        @Implementation
        protected DomainKey[] getDomainKeys() {
            return this.<Core.AutoSync>state().keys.clone();
        }

        @Implementation
        protected double getInitialDelay() {
            return this.<Core.AutoSync>state().initialDelay;
        }

        @Implementation
        protected double getSyncInterval() {
            return this.<Core.AutoSync>state().interval;
        }

        @Implementation
        protected double getTriggerTimeout() {
            return this.<Core.AutoSync>state().triggerTimeout;
        }

        @Implementation
        protected void setSyncInterval(double interval, double initialDelay) {
            Core.AutoSync s = state();
            s.interval = interval;
            s.initialDelay = initialDelay;
        }

        @Implementation
        protected void setSyncOnLocalChangeTrigger(double timeout, double initialDelay) {
            Core.AutoSync s = state();
            s.triggerTimeout = timeout;
            s.initialDelay = initialDelay;
        }

        @Implementation
        protected void setSyncWhenAppIsInBackground() {
            this.<Core.AutoSync>state().background = true;
        }
    }

    // ------------------------------------------------------------------ storage descriptors and strategies

    @Implements(value = JNIStorageDescriptor.class, isInAndroidSdk = false)
    public static class ShadowJNIStorageDescriptor extends ShadowJNIObject {
        @Implementation
        protected static JNIStorageDescriptor create(StoreType type, List<StorageSizeLimit> limits, boolean encrypted) {
            return Handles.proxy(JNIStorageDescriptor.class, new Object[] {type, limits, encrypted});
        }
    }

    @Implements(value = JNIStorageSizeLimit.class, isInAndroidSdk = false)
    public static class ShadowJNIStorageSizeLimit extends ShadowJNIObject {
        @Implementation
        protected static JNIStorageSizeLimit create() {
            return Handles.proxy(JNIStorageSizeLimit.class, new int[3]);
        }

        @Implementation
        protected int getMinAbsoluteAccessTime() {
            return this.<int[]>state()[0];
        }

        @Implementation
        protected int getMaxElements() {
            return this.<int[]>state()[1];
        }

        @Implementation
        protected int getMaxAccessAge() {
            return this.<int[]>state()[2];
        }

        @Implementation
        protected void setMinAbsoluteAccessTime(int v) {
            this.<int[]>state()[0] = v;
        }

        @Implementation
        protected void setMaxElements(int v) {
            this.<int[]>state()[1] = v;
        }

        @Implementation
        protected void setMaxAccessAge(int v) {
            this.<int[]>state()[2] = v;
        }
    }

    @Implements(value = JNISyncStrategyFactory.class, isInAndroidSdk = false)
    public static class ShadowJNISyncStrategyFactory extends ShadowJNIObject {
        private static SyncStrategy strategy(int id, int count) {
            return Handles.proxy(JNISyncStrategy.class, new int[] {id, count});
        }

        @Implementation
        protected static JNISyncStrategyFactory create() {
            return Handles.proxy(JNISyncStrategyFactory.class, "strategies");
        }

        @Implementation
        protected SyncStrategy createBidiClientWins() {
            return strategy(SyncStrategy.ID_CLIENT_WINS, 0);
        }

        @Implementation
        protected SyncStrategy createBidiNoSync() {
            return strategy(SyncStrategy.ID_NO_BIDI_SYNC, 0);
        }

        @Implementation
        protected SyncStrategy createBidiServerWins() {
            return strategy(SyncStrategy.ID_SERVER_WINS, 0);
        }

        @Implementation
        protected SyncStrategy createClear() {
            return strategy(SyncStrategy.ID_CLEAR, 0);
        }

        @Implementation
        protected SyncStrategy createDiff() {
            return strategy(SyncStrategy.ID_DIFF, 0);
        }

        @Implementation
        protected SyncStrategy createFull() {
            return strategy(SyncStrategy.ID_FULL, 0);
        }

        @Implementation
        protected SyncStrategy createIncrDel(int count) {
            return strategy(SyncStrategy.ID_INCR_DEL, count);
        }

        @Implementation
        protected SyncStrategy createNoSync() {
            return strategy(SyncStrategy.ID_NONE, 0);
        }
    }

    @Implements(value = JNISyncStrategy.class, isInAndroidSdk = false)
    public static class ShadowJNISyncStrategy extends ShadowJNIObject {
        @Implementation
        protected int getId() {
            return this.<int[]>state()[0];
        }

        @Implementation
        protected void serialize(ResourceWriter writer) throws IOException {
            writer.writeInt(getId());
            writer.writeInt(this.<int[]>state()[1]);
        }
    }

    // ------------------------------------------------------------------ resources

    @Implements(value = JNIResource.class, isInAndroidSdk = false)
    public static class ShadowJNIResource extends ShadowJNIObject {
        private Core.Res res() {
            return state();
        }

        @Implementation
        protected static JNIResource create(int id, String name, String role, boolean hasVariants, StorageDescriptor storage, ResourceDelegate delegate) {
            return Handles.proxy(JNIResource.class, new Core.Res(id, name, role, hasVariants, storage, delegate));
        }

        @Implementation protected ResourceDelegate getResourceDelegate() { return res().delegate; }
        @Implementation protected int getResourceId() { return res().id; }
        @Implementation protected String getName() { return res().name; }
        @Implementation protected String getRole() { return res().role; }
        @Implementation protected boolean getHasVariants() { return res().hasVariants; }
        @Implementation protected StorageDescriptor getStorageDescriptor() { return (StorageDescriptor) res().storage; }
        @Implementation protected boolean getMaintainsInsertionOrder() { return res().get("insertionOrder", false); }
        @Implementation protected void setMaintainsInsertionOrder(boolean v) { res().set("insertionOrder", v); }
        @Implementation protected boolean isExternal() { return res().get("external", false); }
        @Implementation protected void setExternal(boolean v) { res().set("external", v); }
        @Implementation protected SyncStrategy getInitSyncStrategy() { return res().get("initSync", null); }
        @Implementation protected void setInitSyncStrategy(SyncStrategy s) { res().set("initSync", s); }
        @Implementation protected SyncStrategy getUpdateSyncStrategy() { return res().get("updateSync", null); }
        @Implementation protected void setUpdateSyncStrategy(SyncStrategy s) { res().set("updateSync", s); }
        @Implementation protected boolean getHasLargeObjects() { return res().get("largeObjects", false); }
        @Implementation protected void setHasLargeObjects(boolean v) { res().set("largeObjects", v); }
        @Implementation protected String getFallbackVariant() { return res().get("fallbackVariant", null); }
        @Implementation protected void setFallbackVariant(String v) { res().set("fallbackVariant", v); }
        @Implementation protected void setAcceptedContentTypes(Collection<String> v) { res().set("contentTypes", v == null ? null : new ArrayList<>(v)); }
        @Implementation protected Collection<String> getAcceptedContentTypes() { return res().get("contentTypes", Collections.emptyList()); }
        @Implementation protected boolean getDeleteVariantsOnSync() { return res().get("deleteVariants", false); }
        @Implementation protected void setDeleteVariantsOnSync(boolean v) { res().set("deleteVariants", v); }
        @Implementation protected Collection<String> getSyncedVariants() { return res().get("syncedVariants", Collections.emptyList()); }
        @Implementation protected void setSyncedVariants(Collection<String> v) { res().set("syncedVariants", v == null ? null : new ArrayList<>(v)); }
        @Implementation protected int getRefreshAge() { return res().get("refreshAge", 0); }
        @Implementation protected void setRefreshAge(int v) { res().set("refreshAge", v); }
        @Implementation protected ResourceScope getScope() { return res().get("scope", ResourceScope.Private); }
        @Implementation protected void setScope(ResourceScope v) { res().set("scope", v); }
        @Implementation protected String getUrl() { return res().get("url", null); }
        @Implementation protected void setUrl(String v) { res().set("url", v); }
        @Implementation protected String getBulkUrl() { return res().get("bulkUrl", null); }
        @Implementation protected void setBulkUrl(String v) { res().set("bulkUrl", v); }
        @Implementation protected String getAllUrl() { return res().get("allUrl", null); }
        @Implementation protected void setAllUrl(String v) { res().set("allUrl", v); }
        @Implementation protected boolean getHasAlsoUpdateResource() { return res().get("alsoUpdate", null) != null; }
        @Implementation protected Integer getAlsoUpdateResourceId() { return res().get("alsoUpdate", null); }
        @Implementation protected void setAlsoUpdateResourceId(Integer v) { res().set("alsoUpdate", v); }
        @Implementation protected KeyDerivationMode getResourceAlsoUpdateMode() { return res().get("alsoUpdateMode", null); }
        @Implementation protected Ident getAlsoUpdateKey(Ident key) { return key; }
        @Implementation protected Integer getFallbackResourceId() { return res().get("fallbackResource", null); }
        @Implementation protected void setFallbackResourceId(Integer v) { res().set("fallbackResource", v); }
        @Implementation protected KeyDerivationMode getResourceFallbackMode() { return res().get("fallbackMode", null); }
        @Implementation protected BidiSyncMode getBidiSyncMode() { return res().bidi(); }
        @Implementation protected void setBidiSyncMode(BidiSyncMode v) { res().set("bidi", v); }
        @Implementation protected DeviceImageMode getDeviceImageMode() { return res().get("deviceImageMode", null); }
        @Implementation protected void setDeviceImageMode(DeviceImageMode v) { res().set("deviceImageMode", v); }
        @Implementation protected boolean isProgressReportEnabled() { return res().get("progress", false); }
        @Implementation protected void setProgressReportEnabled(boolean v) { res().set("progress", v); }
        @Implementation protected boolean isManageDeviceImage() { return res().get("deviceImage", false); }
        @Implementation protected void setManageDeviceImage(boolean v) { res().set("deviceImage", v); }
    }

    // ------------------------------------------------------------------ idents

    @Implements(value = JNISerializable.class, isInAndroidSdk = false)
    public static class ShadowJNISerializable extends ShadowJNIObject {
        @Implementation
        protected void readFromReader(JNIReader reader) throws IOException {
            Handles.replace(realObject, IdentValue.read(Handles.<ResourceReader>state(reader)));
        }
    }

    @Implements(value = JNIIdent.class, isInAndroidSdk = false)
    public static class ShadowJNIIdent extends ShadowJNISerializable {
        private IdentValue value() {
            return state();
        }

        private static IdentValue of(Ident ident) {
            return Core.ident(ident);
        }

        @Implementation protected static JNIIdent create() { return Core.identProxy(IdentValue.ofBytes(new byte[0])); }
        @Implementation protected static JNIIdent createWithBytes(byte[] bytes) { return Core.identProxy(IdentValue.ofBytes(bytes.clone())); }
        @Implementation protected static JNIIdent createWithString(String s) { return Core.identProxy(IdentValue.ofString(s)); }

        @Implementation
        protected static JNIIdent createWithReader(JNIReader reader) throws IOException {
            return Core.identProxy(IdentValue.read(Handles.<ResourceReader>state(reader)));
        }

        @Implementation
        protected static JNIIdent createWithIdentifier(String identifier, boolean fromDC) {
            return Core.identProxy(IdentValue.fromIdentifier(identifier, fromDC));
        }

        @Implementation
        protected static JNIIdent createWithBaseIdentifierArgsAndUrlTemplate(Ident base, Map<String, String> args, String template) {
            Map<String, String> all = new HashMap<>(of(base).args);
            if (args != null) all.putAll(args);
            return Core.identProxy(of(base).withArgs(all, template));
        }

        @Implementation
        protected static JNIIdent createWithBaseIdentifierVariantAndUrlTemplate(Ident base, String variant, String template) {
            Map<String, String> all = new HashMap<>(of(base).args);
            all.putAll(IdentValue.parseVariant(variant));
            return Core.identProxy(of(base).withArgs(all, template));
        }

        @Implementation
        protected static String variant(Map<String, String> args) {
            return IdentValue.variant(args);
        }

        @Implementation
        protected void writeToWriter(JNIWriter writer) throws IOException {
            value().write(Handles.<ResourceWriter>state(writer));
        }

        @Implementation protected byte[] getBytes() { return value().bytes.clone(); }
        @Implementation protected Map<String, String> getArgs() { return new HashMap<>(value().args); }
        @Implementation protected String getUrlTemplate() { return value().urlTemplate != null ? value().urlTemplate : ""; }
        // The ident as the app asked for it, arguments included: the app finds its model by it after a load.
        @Implementation protected Ident getOriginalIdent() { return Core.identProxy(value()); }
        @Implementation protected String getIdentifier(boolean base64) { return value().identifier(base64); }
        @Implementation protected boolean hasFallbackVariant() { return value().fallbackVariant != null; }

        @Implementation
        protected void setFallbackVariant(String fallback) {
            IdentValue v = value();
            Handles.replace(realObject, new IdentValue(v.bytes, v.args, v.urlTemplate, fallback));
        }
    }

    // ------------------------------------------------------------------ readers, writers, buffers

    @Implements(value = JNIReader.class, isInAndroidSdk = false)
    public static class ShadowJNIReader extends ShadowJNIObject {
        private ResourceReader in() {
            return state();
        }

        @Implementation
        protected int readNative(byte[] bytes, int n) throws IOException {
            byte[] read = in().read(n);
            System.arraycopy(read, 0, bytes, 0, read.length);
            return read.length;
        }

        @Implementation protected byte[] readAllBytesNative() throws IOException { return in().readAllBytes(); }
        @Implementation protected boolean readBooleanNative() throws IOException { return in().readBoolean(); }
        @Implementation protected boolean[] readBooleanArrayNative() throws IOException { return in().readBooleanArray(); }
        @Implementation protected byte readByteNative() throws IOException { return in().readByte(); }
        @Implementation protected byte[] readByteArrayNative() throws IOException { return in().readByteArray(); }
        @Implementation protected Date readDateNative(boolean optional) throws IOException { return optional ? in().readOptionalDate() : in().readDate(); }
        @Implementation protected double readDoubleNative() throws IOException { return in().readDouble(); }
        @Implementation protected int readIntNative() throws IOException { return in().readInt(); }
        @Implementation protected int[] readIntArrayNative() throws IOException { return in().readIntArray(); }
        @Implementation protected long readLongNative() throws IOException { return in().readLong(); }
        @Implementation protected int readLengthNative() throws IOException { return in().readLength(); }
        @Implementation protected String readStringNative(boolean optional) throws IOException { return optional ? in().readOptionalString() : in().readString(); }
    }

    @Implements(value = JNIReaderWrapper.class, isInAndroidSdk = false)
    public static class ShadowJNIReaderWrapper extends ShadowJNIReader {
        @Implementation
        protected static JNIReaderWrapper createWithManagedReader(ResourceReader reader) {
            return Handles.proxy(JNIReaderWrapper.class, reader);
        }
    }

    @Implements(value = JNIWriter.class, isInAndroidSdk = false)
    public static class ShadowJNIWriter extends ShadowJNIObject {
        private ResourceWriter out() {
            return state();
        }

        @Implementation protected void writeLength(int v) throws IOException { out().writeLength(v); }
        @Implementation protected void writeByte(byte v) throws IOException { out().writeByte(v); }
        @Implementation protected void writeInt(int v) throws IOException { out().writeInt(v); }
        @Implementation protected void writeLong(long v) throws IOException { out().writeLong(v); }
        @Implementation protected void writeDouble(double v) throws IOException { out().writeDouble(v); }
        @Implementation protected void writeBoolean(boolean v) throws IOException { out().writeBoolean(v); }
        @Implementation protected void writeByteArray(byte[] v) throws IOException { out().writeByteArray(v); }
        @Implementation protected void writeBooleanArray(boolean[] v) throws IOException { out().writeBooleanArray(v); }
        @Implementation protected void writeIntArray(int[] v) throws IOException { out().writeIntArray(v); }
        @Implementation protected void write(byte[] v) throws IOException { out().write(v); }

        @Implementation
        protected void writeStringNative(String v, boolean optional) throws IOException {
            if (optional) out().writeOptionalString(v);
            else out().writeString(v);
        }

        @Implementation
        protected void writeDateNative(Date v, boolean optional) throws IOException {
            if (optional) out().writeOptionalDate(v);
            else out().writeDate(v);
        }
    }

    @Implements(value = JNIWriterWrapper.class, isInAndroidSdk = false)
    public static class ShadowJNIWriterWrapper extends ShadowJNIWriter {
        @Implementation
        protected static JNIWriterWrapper createWithManagedWriter(ResourceWriter writer) {
            return Handles.proxy(JNIWriterWrapper.class, writer);
        }
    }

    /** A data buffer: what its writer wrote, its reader reads back. */
    @Implements(value = JNIDataBuffer.class, isInAndroidSdk = false)
    public static class ShadowJNIDataBuffer {
        @Implementation
        protected long createNative() {
            return Handles.allocate(new ByteArrayOutputStream());
        }

        @Implementation
        protected void destroyNative(long peer) {
        }

        private static ByteArrayOutputStream buffer(long peer) {
            return Handles.stateOf(peer);
        }

        @Implementation
        protected ResourceReader getReaderNative(long peer) {
            return new StreamResourceReader(new ByteArrayInputStream(buffer(peer).toByteArray()));
        }

        @Implementation
        protected ResourceWriter getWriterNative(long peer) {
            return new StreamResourceWriter(buffer(peer));
        }
    }

    // ------------------------------------------------------------------ configuration

    /** The config container: assets/config.json with the "Qualified" section of the qualifier merged over the root. */
    @Implements(value = JNIConfigContainer.class, isInAndroidSdk = false)
    public static class ShadowJNIConfigContainer extends ShadowJNIObject {
        @Implementation
        protected static JNIConfigContainer create() {
            return Handles.proxy(JNIConfigContainer.class, new Object[2]);
        }

        @Implementation
        protected void setQualifier(String qualifier) {
            this.<Object[]>state()[0] = qualifier;
        }

        @Implementation
        protected void loadConfiguration(String path) throws IOException {
            Object[] s = state();
            try {
                Object root = new JSONTokener(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).nextValue();
                if (!(root instanceof JSONObject)) throw new IOException("configuration is not a JSON object: " + path);
                JSONObject config = (JSONObject) root;
                JSONObject qualified = config.optJSONObject("Qualified");
                config.remove("Qualified");
                if (qualified != null && s[0] != null && qualified.optJSONObject((String) s[0]) != null) {
                    merge(config, qualified.getJSONObject((String) s[0]));
                }
                s[1] = node(config);
            } catch (JSONException e) {
                throw new IOException("cannot parse " + path + ": " + e.getMessage(), e);
            }
        }

        @Implementation
        protected ConfigNode getConfiguration() {
            return (ConfigNode) this.<Object[]>state()[1];
        }

        private static void merge(JSONObject base, JSONObject over) throws JSONException {
            for (Iterator<String> it = over.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = over.get(k), b = base.opt(k);
                if (v instanceof JSONObject && b instanceof JSONObject) merge((JSONObject) b, (JSONObject) v);
                else base.put(k, v);
            }
        }

        private static ConfigNode node(Object v) throws JSONException {
            if (v instanceof JSONObject) {
                Map<String, ConfigNode> children = new LinkedHashMap<>();
                JSONObject o = (JSONObject) v;
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    children.put(k, node(o.get(k)));
                }
                return new ConfigNode(children);
            }
            if (v instanceof JSONArray) {
                List<ConfigNode> children = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) v).length(); i++) children.add(node(((JSONArray) v).get(i)));
                return new ConfigList(children);
            }
            return new ConfigValue(v == JSONObject.NULL ? null : v);
        }
    }
}
