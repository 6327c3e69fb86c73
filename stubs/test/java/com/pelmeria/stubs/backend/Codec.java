// Stands in for the shop backend: turns its JSON documents into the bytes the app's resource
// classes read, and bytes the app writes back into JSON.
package com.pelmeria.stubs.backend;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.stubs.ifxcore.IdentValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend keeps documents as JSON: an object's keys are the app class's serializable field
 * names without a leading underscore, "@class" names the concrete class of a polymorphic value,
 * idents are strings ("#hex" for binary ones) or {"id", "args"}, maps are objects keyed by the
 * key's text, dates are epoch milliseconds (ISO text is accepted), decimals are text, byte data is
 * base64. A text value may be an object of translations keyed by language. The byte layout follows
 * the app's field annotations (position, type code, optional flag, polymorphic type byte, class
 * version) in the core's primitive encoding; nothing of the app is instantiated except polymorphic
 * classes, to ask them their type id. Missing non-optional values are written as empty defaults.
 */
final class Codec {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Integer> TYPE_IDS = new ConcurrentHashMap<>();
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();
    /** Subclass name to base class name: polymorphic subclasses the app sends without registering them. */
    static final Map<String, String> EXTRA_SUBCLASSES = new ConcurrentHashMap<>();
    private final String _lang;
    private final String _base;

    /** lang picks translations; base replaces "{base}" in texts (the backend's web address). */
    Codec(String lang, String base) {
        _lang = lang;
        _base = base != null ? base : "";
    }

    // ---------------------------------------------------------------- classes

    static Class<?> override(Class<?> cls) {
        return ResourceSerializer.getOverrideClassRegistry().getOverrideClass(cls);
    }

    static Class<?> polymorphicBase(Class<?> cls) {
        for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass()) if (c.isAnnotationPresent(PolymorphicObject.class)) return c;
        return null;
    }

    static Set<Class<?>> subclasses(Class<?> base) {
        Set<Class<?>> all = new LinkedHashSet<>();
        for (Class<?> c : base.getAnnotation(PolymorphicObject.class).classes()) all.add(override(c));
        for (Class<?> c : ResourceSerializer.getSubTypesRegistry().getSubclasses(base)) all.add(override(c));
        for (Map.Entry<String, String> e : EXTRA_SUBCLASSES.entrySet()) {
            if (!e.getValue().equals(base.getName())) continue;
            try {
                all.add(override(Class.forName(e.getKey(), false, base.getClassLoader())));
            } catch (ClassNotFoundException | LinkageError x) {
                warn("no class " + e.getKey());
            }
        }
        return all;
    }

    static int typeId(Class<?> cls) {
        return TYPE_IDS.computeIfAbsent(cls, c -> {
            try {
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                return ((Polymorphic) k.newInstance()).getType();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot ask " + c.getName() + " for its type", e);
            }
        });
    }

    /** The serializable fields, root class first, each class's fields by position. */
    static List<Field> fields(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, c -> {
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) chain.add(0, k);
            List<Field> out = new ArrayList<>();
            for (Class<?> k : chain) {
                TreeMap<Integer, Field> byPos = new TreeMap<>();
                for (Field f : k.getDeclaredFields()) {
                    SerializableField a = f.getAnnotation(SerializableField.class);
                    if (a != null && !Modifier.isStatic(f.getModifiers())) byPos.put((int) a.position(), f);
                }
                out.addAll(byPos.values());
            }
            return out;
        });
    }

    static String key(Field f) {
        String n = f.getName();
        return n.startsWith("_") ? n.substring(1) : n;
    }

    private static boolean isEnumeration(Class<?> c) {
        return com.pelmeria.utils.collections.enumeration.Enum.class.isAssignableFrom(c);
    }

    private static void warn(String what) {
        if (WARNED.add(what)) System.err.println("[shop backend stand-in] " + what);
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof GenericArrayType) return Array.newInstance(raw(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    static Type arg(Type t, int i) {
        if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[i];
        return Object.class;
    }

    private Class<?> pick(Class<?> base, JSONObject o) {
        String name = o.optString("@class", null);
        Set<Class<?>> subs = subclasses(base);
        for (Class<?> c : subs) {
            if (name == null) return c;
            if (c.getName().equals(name) || c.getSimpleName().equals(name)) return c;
            for (Class<?> k = c; k != null; k = k.getSuperclass()) if (k.getSimpleName().equals(name)) return c;
        }
        throw new IllegalArgumentException("no subclass " + name + " of " + base.getName());
    }

    // ---------------------------------------------------------------- bytes helpers

    byte[] bytes(Type declared, Object json) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeValue(new StreamResourceWriter(out), declared, json);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    Object json(Type declared, byte[] data) throws IOException {
        try {
            return readValue(new StreamResourceReader(new ByteArrayInputStream(data)), declared);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- writing

    /** A value as the app's DeserializerFactory and SerializationAdapter see it. */
    void writeValue(ResourceWriter w, Type type, Object v) throws IOException, JSONException {
        Class<?> c = raw(type);
        if (c == int.class || c == Integer.class || c == short.class || c == Short.class) w.writeInt(num(v).intValue());
        else if (c == long.class || c == Long.class) w.writeLong(longOf(v));
        else if (c == double.class || c == Double.class || c == float.class || c == Float.class) w.writeDouble(num(v).doubleValue());
        else if (c == boolean.class || c == Boolean.class) w.writeBoolean(Boolean.TRUE.equals(v));
        else if (c == byte.class || c == Byte.class) w.writeByte(num(v).byteValue());
        else if (c == String.class) w.writeString(text(v));
        else if (c.isArray() || Collection.class.isAssignableFrom(c)) {
            JSONArray a = v instanceof JSONArray ? (JSONArray) v : new JSONArray();
            Type element = c.isArray() ? c.getComponentType() : arg(type, 0);
            w.writeLength(a.length());
            for (int i = 0; i < a.length(); i++) writeValue(w, element, a.get(i));
        } else if (Map.class.isAssignableFrom(c)) {
            writeMap(w, arg(type, 0), arg(type, 1), v);
        } else {
            writeObject(w, c, v);
        }
    }

    private void writeMap(ResourceWriter w, Type k, Type vt, Object v) throws IOException, JSONException {
        JSONObject o = v instanceof JSONObject ? (JSONObject) v : new JSONObject();
        w.writeLength(o.length());
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String key = it.next();
            Class<?> kc = raw(k);
            if (Ident.class.isAssignableFrom(kc)) IdentValue.parse(key).write(w);
            else if (kc.isAssignableFrom(Integer.class)) w.writeInt(Integer.parseInt(key));
            else writeValue(w, k, key);
            Object value = o.get(key);
            boolean present = value != JSONObject.NULL;
            w.writeBoolean(present);
            if (present) writeObject(w, raw(vt), value);
        }
    }

    /** An object as ResourceSerializer writes it: enumeration, int, ident or annotated class. */
    void writeObject(ResourceWriter w, Class<?> declared, Object v) throws IOException, JSONException {
        if (isEnumeration(declared)) {
            w.writeString(v instanceof String ? (String) v : defaultEnumeration(declared));
        } else if (declared.isAssignableFrom(Integer.class)) {
            w.writeInt(num(v).intValue());
        } else if (Ident.class.isAssignableFrom(declared)) {
            ident(v).write(w);
        } else {
            Class<?> cls = override(declared);
            JSONObject o = v instanceof JSONObject ? (JSONObject) v : new JSONObject();
            boolean base = cls.isAnnotationPresent(PolymorphicObject.class);
            if (base) cls = pick(cls, o);
            if (base || polymorphicBase(cls) != null) w.writeByte((byte) typeId(cls));
            Serializable version = cls.getAnnotation(Serializable.class);
            if (version != null && version.version() != -1) w.writeInt(version.version());
            for (Field f : fields(cls)) {
                Object fv = o.opt(key(f));
                SerializableField a = f.getAnnotation(SerializableField.class);
                boolean telling = a.type() == 13 || a.type() == 28 || a.type() == 22 && !fields(override(f.getType())).isEmpty();
                if (fv == null && !a.optional() && telling) warn("no value for " + cls.getSimpleName() + "." + key(f) + ", writing a default");
                writeField(w, f, fv == JSONObject.NULL ? null : fv);
            }
        }
    }

    private void writeField(ResourceWriter w, Field f, Object v) throws IOException, JSONException {
        SerializableField a = f.getAnnotation(SerializableField.class);
        boolean opt = a.optional();
        Class<?> ft = f.getType();
        switch (a.type()) {
            case 0:
                if (opt) w.writeOptionalBoolean(v == null ? null : Boolean.TRUE.equals(v));
                else w.writeBoolean(Boolean.TRUE.equals(v));
                break;
            case 1:
                if (opt) w.writeOptionalByte(v == null ? null : num(v).byteValue());
                else w.writeByte(num(v).byteValue());
                break;
            case 3:
                if (opt) w.writeOptionalShort(v == null ? null : num(v).shortValue());
                else w.writeShort(num(v).shortValue());
                break;
            case 6:
                if (opt) w.writeOptionalInt(v == null ? null : num(v).intValue());
                else w.writeInt(num(v).intValue());
                break;
            case 10:
                if (opt) w.writeOptionalLong(v == null ? null : longOf(v));
                else w.writeLong(longOf(v));
                break;
            case 11:
                if (opt) w.writeOptionalDecimal(v == null ? null : new BigDecimal(v.toString()));
                else w.writeDecimal(v == null ? BigDecimal.ZERO : new BigDecimal(v.toString()));
                break;
            case 12:
                if (opt) w.writeOptionalDouble(v == null ? null : num(v).doubleValue());
                else w.writeDouble(num(v).doubleValue());
                break;
            case 13:
                if (opt) w.writeOptionalString(v == null ? null : text(v));
                else w.writeString(text(v));
                break;
            case 14:
                if (opt) w.writeOptionalDate(v == null ? null : new Date(longOf(v)));
                else w.writeDate(new Date(longOf(v)));
                break;
            case 16: {
                JSONArray arr = array(v);
                boolean[] b = new boolean[arr.length()];
                for (int i = 0; i < b.length; i++) b[i] = arr.getBoolean(i);
                w.writeBooleanArray(b);
                break;
            }
            case 17:
                if (opt) w.writeBoolean(v != null);
                if (v != null || !opt) w.writeByteArray(v == null ? new byte[0] : Base64.getDecoder().decode(v.toString()));
                break;
            case 18: {
                JSONArray arr = array(v);
                int[] b = new int[arr.length()];
                for (int i = 0; i < b.length; i++) b[i] = arr.getInt(i);
                w.writeIntArray(b);
                break;
            }
            case 19: {
                JSONArray arr = array(v);
                String[] b = new String[arr.length()];
                for (int i = 0; i < b.length; i++) b[i] = text(arr.get(i));
                w.writeStringArray(b);
                break;
            }
            case 22:
                if (opt) w.writeBoolean(v != null);
                if (v != null || !opt) writeObject(w, ft, v);
                break;
            case 23: {
                JSONArray arr = array(v);
                w.writeLength(arr.length());
                for (int i = 0; i < arr.length(); i++) writeObject(w, ft.getComponentType(), arr.get(i));
                break;
            }
            case 24: {
                JSONArray arr = array(v);
                w.writeLength(arr.length());
                for (int i = 0; i < arr.length(); i++) writeObject(w, raw(arg(f.getGenericType(), 0)), arr.get(i));
                break;
            }
            case 26:
                if (v != null) w.write(Base64.getDecoder().decode(v.toString()));
                break;
            case 27:
                w.writeLength(num(v).intValue());
                break;
            case 28: {
                Integer ordinal = v == null ? (opt ? null : 0) : ordinal(ft, v);
                if (opt) w.writeOptionalByte(ordinal == null ? null : ordinal.byteValue());
                else w.writeByte(ordinal.byteValue());
                break;
            }
            case 29:
                writeMap(w, arg(f.getGenericType(), 0), arg(f.getGenericType(), 1), v);
                break;
            default:
                throw new IOException("field type " + a.type() + " of " + f + " is not supported");
        }
    }

    private static int ordinal(Class<?> enumType, Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        for (Object c : enumType.getEnumConstants()) if (((java.lang.Enum<?>) c).name().equalsIgnoreCase(v.toString())) return ((java.lang.Enum<?>) c).ordinal();
        throw new IllegalArgumentException("no constant " + v + " in " + enumType.getName());
    }

    private static String defaultEnumeration(Class<?> cls) {
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && cls.isAssignableFrom(f.getType())) {
                try {
                    return ((com.pelmeria.utils.collections.enumeration.Enum) f.get(null)).getServerName();
                } catch (IllegalAccessException | RuntimeException e) {
                    // try the next constant
                }
            }
        }
        return "";
    }

    private static JSONArray array(Object v) {
        return v instanceof JSONArray ? (JSONArray) v : new JSONArray();
    }

    private static Number num(Object v) {
        if (v instanceof Number) return (Number) v;
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof String && !((String) v).isEmpty()) return new BigDecimal((String) v);
        return 0;
    }

    /** Numbers as they are; text as an ISO date or date-time (epoch milliseconds). */
    static long longOf(Object v) {
        if (v instanceof String) {
            String s = (String) v;
            if (s.matches("-?\\d+")) return Long.parseLong(s);
            return s.length() <= 10 ? LocalDate.parse(s).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() : Instant.parse(s).toEpochMilli();
        }
        return num(v).longValue();
    }

    /** Text, or the translation for the backend's language from an object of translations. */
    String text(Object v) {
        if (v == null || v == JSONObject.NULL) return "";
        if (v instanceof JSONObject) {
            JSONObject t = (JSONObject) v;
            if (_lang != null && t.has(_lang)) return text(t.opt(_lang));
            if (t.has("de")) return text(t.opt("de"));
            Iterator<String> it = t.keys();
            return it.hasNext() ? text(t.opt(it.next())) : "";
        }
        return v.toString().replace("{base}", _base);
    }

    static IdentValue ident(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, String> args = new TreeMap<>();
            JSONObject a = o.optJSONObject("args");
            if (a != null) for (Iterator<String> it = a.keys(); it.hasNext(); ) {
                String k = it.next();
                args.put(k, a.optString(k));
            }
            return IdentValue.parse(o.optString("id")).withArgs(args, null);
        }
        return v == null || v == JSONObject.NULL ? IdentValue.ofBytes(new byte[0]) : IdentValue.parse(v.toString());
    }

    static Object identJson(IdentValue id) {
        if (id.args.isEmpty()) return id.text();
        try {
            return new JSONObject().put("id", id.text()).put("args", new JSONObject(id.args));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- reading

    Object readValue(ResourceReader r, Type type) throws IOException, JSONException {
        Class<?> c = raw(type);
        if (c == int.class || c == Integer.class || c == short.class || c == Short.class) return r.readInt();
        if (c == long.class || c == Long.class) return r.readLong();
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) return r.readDouble();
        if (c == boolean.class || c == Boolean.class) return r.readBoolean();
        if (c == byte.class || c == Byte.class) return (int) r.readByte();
        if (c == String.class) return r.readString();
        if (c.isArray() || Collection.class.isAssignableFrom(c)) {
            Type element = c.isArray() ? c.getComponentType() : arg(type, 0);
            JSONArray a = new JSONArray();
            for (int n = r.readLength(); n > 0; n--) a.put(readValue(r, element));
            return a;
        }
        if (Map.class.isAssignableFrom(c)) return readMap(r, arg(type, 0), arg(type, 1));
        return readObject(r, c);
    }

    private JSONObject readMap(ResourceReader r, Type k, Type vt) throws IOException, JSONException {
        JSONObject o = new JSONObject();
        for (int n = r.readLength(); n > 0; n--) {
            Class<?> kc = raw(k);
            String key;
            if (Ident.class.isAssignableFrom(kc)) key = IdentValue.read(r).text();
            else if (kc.isAssignableFrom(Integer.class)) key = String.valueOf(r.readInt());
            else key = String.valueOf(readValue(r, k));
            o.put(key, r.readBoolean() ? readObject(r, raw(vt)) : JSONObject.NULL);
        }
        return o;
    }

    Object readObject(ResourceReader r, Class<?> declared) throws IOException, JSONException {
        if (isEnumeration(declared)) return r.readString();
        if (declared.isAssignableFrom(Integer.class)) return r.readInt();
        if (Ident.class.isAssignableFrom(declared)) return identJson(IdentValue.read(r));
        Class<?> cls = override(declared);
        JSONObject o = new JSONObject();
        if (cls.isAnnotationPresent(PolymorphicObject.class)) {
            int type = r.readByte();
            Class<?> found = null;
            for (Class<?> c : subclasses(cls)) if (typeId(c) == type) found = c;
            if (found == null) throw new IOException("no subclass of " + cls.getName() + " with type " + type);
            cls = found;
            o.put("@class", cls.getSimpleName());
        } else if (polymorphicBase(cls) != null) {
            r.readByte();
            o.put("@class", cls.getSimpleName());
        }
        Serializable version = cls.getAnnotation(Serializable.class);
        if (version != null && version.version() != -1 && r.readInt() != version.version()) throw new IOException("version mismatch of " + cls.getName());
        for (Field f : fields(cls)) {
            Object v = readField(r, f);
            o.put(key(f), v == null ? JSONObject.NULL : v);
        }
        return o;
    }

    private Object readField(ResourceReader r, Field f) throws IOException, JSONException {
        SerializableField a = f.getAnnotation(SerializableField.class);
        boolean opt = a.optional();
        Class<?> ft = f.getType();
        switch (a.type()) {
            case 0: return opt ? r.readOptionalBoolean() : (Object) r.readBoolean();
            case 1: return opt ? (Object) r.readOptionalByte() : (Object) r.readByte();
            case 3: return opt ? (Object) r.readOptionalShort() : (Object) r.readShort();
            case 6: return opt ? r.readOptionalInt() : (Object) r.readInt();
            case 10: return opt ? r.readOptionalLong() : (Object) r.readLong();
            case 11: {
                BigDecimal d = opt ? r.readOptionalDecimal() : r.readDecimal();
                return d == null ? null : d.toPlainString();
            }
            case 12: return opt ? r.readOptionalDouble() : (Object) r.readDouble();
            case 13: return opt ? r.readOptionalString() : r.readString();
            case 14: {
                Date d = opt ? r.readOptionalDate() : r.readDate();
                return d == null ? null : d.getTime();
            }
            case 16: {
                JSONArray arr = new JSONArray();
                for (boolean b : r.readBooleanArray()) arr.put(b);
                return arr;
            }
            case 17: return opt && !r.readBoolean() ? null : Base64.getEncoder().encodeToString(r.readByteArray());
            case 18: {
                JSONArray arr = new JSONArray();
                for (int b : r.readIntArray()) arr.put(b);
                return arr;
            }
            case 19: {
                JSONArray arr = new JSONArray();
                for (String b : r.readStringArray()) arr.put(b);
                return arr;
            }
            case 22: return opt && !r.readBoolean() ? null : readObject(r, ft);
            case 23:
            case 24: {
                Class<?> element = a.type() == 23 ? ft.getComponentType() : raw(arg(f.getGenericType(), 0));
                JSONArray arr = new JSONArray();
                for (int n = r.readLength(); n > 0; n--) arr.put(readObject(r, element));
                return arr;
            }
            case 26: return Base64.getEncoder().encodeToString(r.readAllBytes());
            case 27: return r.readLength();
            case 28: {
                Byte b = opt ? r.readOptionalByte() : (Byte) r.readByte();
                return b == null ? null : ((java.lang.Enum<?>) ft.getEnumConstants()[(b + 256) % 256]).name();
            }
            case 29: return readMap(r, arg(f.getGenericType(), 0), arg(f.getGenericType(), 1));
            default: throw new IOException("field type " + a.type() + " of " + f + " is not supported");
        }
    }

    static Set<String> warnings() {
        return new HashSet<>(WARNED);
    }
}
