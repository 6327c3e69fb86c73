// Stands in for the native core (libifxcore): the value behind a JNIIdent, and its byte form,
// which the shop backend stand-in writes and reads too.
package com.pelmeria.stubs.ifxcore;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * An identifier: opaque bytes plus optional arguments (variants such as image sizes, or a
 * contract for net prices). Equality and hash cover bytes and arguments; the url template and
 * fallback variant ride along. Wire form: byte kind (0 plain, 1 with arguments), the bytes as a
 * byte array, then for kind 1 the argument count and key/value strings in key order.
 */
public final class IdentValue {
    public final byte[] bytes;
    public final Map<String, String> args;
    public final String urlTemplate;
    public final String fallbackVariant;

    public IdentValue(byte[] bytes, Map<String, String> args, String urlTemplate, String fallbackVariant) {
        this.bytes = bytes != null ? bytes : new byte[0];
        this.args = args == null || args.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(new TreeMap<>(args));
        this.urlTemplate = urlTemplate;
        this.fallbackVariant = fallbackVariant;
    }

    public static IdentValue ofBytes(byte[] bytes) {
        return new IdentValue(bytes, null, null, null);
    }

    public static IdentValue ofString(String s) {
        return ofBytes(s.getBytes(StandardCharsets.UTF_8));
    }

    /** "#0a1b" is hex bytes, anything else the UTF-8 bytes of the string. */
    public static IdentValue parse(String s) {
        if (s.startsWith("#")) {
            byte[] b = new byte[(s.length() - 1) / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(1 + 2 * i, 3 + 2 * i), 16);
            return ofBytes(b);
        }
        return ofString(s);
    }

    public IdentValue withArgs(Map<String, String> newArgs, String template) {
        return new IdentValue(bytes, newArgs, template, fallbackVariant);
    }

    public IdentValue original() {
        return args.isEmpty() && urlTemplate == null ? this : new IdentValue(bytes, null, null, fallbackVariant);
    }

    /** The bytes as text when they are printable UTF-8, otherwise "#" and hex. */
    public String text() {
        try {
            String s = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString();
            boolean printable = !s.isEmpty() && !s.startsWith("#");
            for (int i = 0; i < s.length() && printable; i++) printable = !Character.isISOControl(s.charAt(i));
            if (printable) return s;
        } catch (CharacterCodingException e) {
            // not text
        }
        StringBuilder sb = new StringBuilder("#");
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static String variant(Map<String, String> args) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(args).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static Map<String, String> parseVariant(String variant) {
        Map<String, String> map = new TreeMap<>();
        if (variant != null && !variant.isEmpty()) {
            for (String part : variant.split("&")) {
                int eq = part.indexOf('=');
                map.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : part.substring(eq + 1));
            }
        }
        return map;
    }

    /** The identifier string: text (or base64 of the bytes) plus "?variant" when there are arguments. */
    public String identifier(boolean base64) {
        String base = base64 ? Base64.getEncoder().encodeToString(bytes) : text();
        return args.isEmpty() ? base : base + "?" + variant(args);
    }

    public static IdentValue fromIdentifier(String identifier, boolean base64) {
        int q = identifier.indexOf('?');
        String base = q < 0 ? identifier : identifier.substring(0, q);
        byte[] b = base64 ? Base64.getDecoder().decode(base) : parse(base).bytes;
        return new IdentValue(b, q < 0 ? null : parseVariant(identifier.substring(q + 1)), null, null);
    }

    public void write(ResourceWriter w) throws IOException {
        w.writeByte((byte) (args.isEmpty() ? 0 : 1));
        w.writeByteArray(bytes);
        if (!args.isEmpty()) {
            w.writeLength(args.size());
            for (Map.Entry<String, String> e : args.entrySet()) {
                w.writeString(e.getKey());
                w.writeString(e.getValue());
            }
        }
    }

    public static IdentValue read(ResourceReader r) throws IOException {
        byte kind = r.readByte();
        byte[] b = r.readByteArray();
        Map<String, String> a = null;
        if (kind == 1) {
            a = new TreeMap<>();
            for (int i = r.readLength(); i > 0; i--) a.put(r.readString(), r.readString());
        } else if (kind != 0) {
            throw new IOException("bad ident kind " + kind);
        }
        return new IdentValue(b, a, null, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdentValue && Arrays.equals(bytes, ((IdentValue) o).bytes) && args.equals(((IdentValue) o).args);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes) * 31 + args.hashCode();
    }

    @Override
    public String toString() {
        return identifier(false);
    }
}
