// Stands in for the native core (libifxcore): the byte form of a search index, which the shop
// backend stand-in builds and the core's search reads.
package com.pelmeria.stubs.ifxcore;

import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An index is a list of entries, each a key and its attributes. An attribute value is an int[]
 * (enum values, numbers, flags), a String (text, link ids) or a List of IdentValue (references to
 * other keys, e.g. parent departments). Bytes: entry count, then per entry the key ident, the
 * attribute count and per attribute its id, a kind byte (0 ints, 1 string, 2 idents) and the value.
 */
public final class IndexData {
    public static final class Entry {
        public final IdentValue key;
        public final Map<Integer, Object> attrs = new LinkedHashMap<>();

        public Entry(IdentValue key) {
            this.key = key;
        }
    }

    private IndexData() {
    }

    @SuppressWarnings("unchecked")
    public static byte[] encode(List<Entry> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamResourceWriter w = new StreamResourceWriter(out);
        try {
            w.writeLength(entries.size());
            for (Entry e : entries) {
                e.key.write(w);
                w.writeLength(e.attrs.size());
                for (Map.Entry<Integer, Object> a : e.attrs.entrySet()) {
                    w.writeInt(a.getKey());
                    Object v = a.getValue();
                    if (v instanceof int[]) {
                        w.writeByte((byte) 0);
                        w.writeIntArray((int[]) v);
                    } else if (v instanceof String) {
                        w.writeByte((byte) 1);
                        w.writeString((String) v);
                    } else {
                        List<IdentValue> ids = (List<IdentValue>) v;
                        w.writeByte((byte) 2);
                        w.writeLength(ids.size());
                        for (IdentValue id : ids) id.write(w);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static List<Entry> decode(byte[] data) throws IOException {
        StreamResourceReader r = new StreamResourceReader(new ByteArrayInputStream(data));
        int n = r.readLength();
        List<Entry> entries = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            Entry e = new Entry(IdentValue.read(r));
            for (int j = r.readLength(); j > 0; j--) {
                int id = r.readInt();
                byte kind = r.readByte();
                if (kind == 0) {
                    e.attrs.put(id, r.readIntArray());
                } else if (kind == 1) {
                    e.attrs.put(id, r.readString());
                } else {
                    List<IdentValue> ids = new ArrayList<>();
                    for (int k = r.readLength(); k > 0; k--) ids.add(IdentValue.read(r));
                    e.attrs.put(id, ids);
                }
            }
            entries.add(e);
        }
        return entries;
    }
}
