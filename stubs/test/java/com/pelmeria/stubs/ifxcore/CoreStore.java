// Stands in for the native core (libifxcore): its persistent per-domain store.
package com.pelmeria.stubs.ifxcore;

import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances as bytes per domain key, resource and ident, with their sync bookkeeping: per entry a
 * dirty flag (local change not yet uploaded) and a tombstone flag (local delete not yet uploaded);
 * per domain the sync info (stamp, time) and per resource the server stamp of the last sync; per
 * domain the index data. Kept in memory and written to one file in the core's data directory after
 * each change, so it lives as long as that directory (the app's reset wipes it).
 */
final class CoreStore {
    static final class Entry {
        byte[] data;
        long modified;
        boolean dirty;
        boolean deleted;

        Entry(byte[] data, long modified, boolean dirty, boolean deleted) {
            this.data = data;
            this.modified = modified;
            this.dirty = dirty;
            this.deleted = deleted;
        }
    }

    private static final int MAGIC = 0x49465853;
    private final Map<String, Map<Integer, LinkedHashMap<IdentValue, Entry>>> _data = new HashMap<>();
    private final Map<String, long[]> _syncInfo = new HashMap<>();
    private final Map<String, Map<Integer, Long>> _stamps = new HashMap<>();
    private final Map<String, Map<Integer, byte[]>> _indexes = new HashMap<>();
    private final File _file;
    private final ExecutorService _writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "IFXCore-store");
        t.setDaemon(true);
        return t;
    });
    private final AtomicBoolean _savePending = new AtomicBoolean();
    String loadError;

    CoreStore(File dir) {
        _file = dir != null ? new File(dir, "ifxcore-store.bin") : null;
        if (_file != null && _file.isFile()) {
            try {
                read();
            } catch (IOException | RuntimeException e) {
                clearAll();
                loadError = "store unreadable: " + e;
            }
        }
    }

    private LinkedHashMap<IdentValue, Entry> table(String dk, int res, boolean create) {
        Map<Integer, LinkedHashMap<IdentValue, Entry>> byRes = _data.get(dk);
        if (byRes == null) {
            if (!create) return null;
            _data.put(dk, byRes = new HashMap<>());
        }
        LinkedHashMap<IdentValue, Entry> t = byRes.get(res);
        if (t == null && create) byRes.put(res, t = new LinkedHashMap<>());
        return t;
    }

    synchronized Entry get(String dk, int res, IdentValue id) {
        LinkedHashMap<IdentValue, Entry> t = table(dk, res, false);
        return t == null ? null : t.get(id);
    }

    /** Live (not deleted) entries in insertion order. */
    synchronized Map<IdentValue, Entry> all(String dk, int res) {
        Map<IdentValue, Entry> out = new LinkedHashMap<>();
        LinkedHashMap<IdentValue, Entry> t = table(dk, res, false);
        if (t != null) t.forEach((k, e) -> { if (!e.deleted) out.put(k, e); });
        return out;
    }

    synchronized Map<IdentValue, Entry> dirty(String dk, int res) {
        Map<IdentValue, Entry> out = new LinkedHashMap<>();
        LinkedHashMap<IdentValue, Entry> t = table(dk, res, false);
        if (t != null) t.forEach((k, e) -> { if (e.dirty) out.put(k, e); });
        return out;
    }

    synchronized boolean hasDirty(String dk) {
        Map<Integer, LinkedHashMap<IdentValue, Entry>> byRes = _data.get(dk);
        if (byRes != null) for (LinkedHashMap<IdentValue, Entry> t : byRes.values()) for (Entry e : t.values()) if (e.dirty) return true;
        return false;
    }

    synchronized void put(String dk, int res, IdentValue id, byte[] data, boolean dirty) {
        table(dk, res, true).put(id, new Entry(data, System.currentTimeMillis(), dirty, false));
        save();
    }

    /** Removes the entry, or keeps a tombstone to upload when the resource syncs both ways. */
    synchronized boolean delete(String dk, int res, IdentValue id, boolean tombstone) {
        LinkedHashMap<IdentValue, Entry> t = table(dk, res, false);
        Entry e = t == null ? null : t.get(id);
        if (e == null) return false;
        if (tombstone) {
            e.deleted = true;
            e.dirty = true;
            e.data = null;
            e.modified = System.currentTimeMillis();
        } else {
            t.remove(id);
        }
        save();
        return true;
    }

    synchronized void clean(String dk, int res, IdentValue id) {
        LinkedHashMap<IdentValue, Entry> t = table(dk, res, false);
        Entry e = t == null ? null : t.get(id);
        if (e != null) {
            if (e.deleted) t.remove(id);
            else e.dirty = false;
        }
    }

    /** Drops every entry of the resource that has no pending local change; returns their keys. */
    synchronized List<IdentValue> clearSynced(String dk, int res) {
        List<IdentValue> removed = new ArrayList<>();
        LinkedHashMap<IdentValue, Entry> t = table(dk, res, false);
        if (t != null) t.entrySet().removeIf(e -> !e.getValue().dirty && removed.add(e.getKey()));
        return removed;
    }

    synchronized void deleteResource(String dk, int res) {
        Map<Integer, LinkedHashMap<IdentValue, Entry>> byRes = _data.get(dk);
        if (byRes != null) byRes.remove(res);
        Map<Integer, Long> st = _stamps.get(dk);
        if (st != null) st.remove(res);
        save();
    }

    synchronized void deleteDomain(String dk) {
        _data.remove(dk);
        _syncInfo.remove(dk);
        _stamps.remove(dk);
        _indexes.remove(dk);
        save();
    }

    synchronized List<String> domainKeys() {
        List<String> keys = new ArrayList<>(_data.keySet());
        for (String k : _syncInfo.keySet()) if (!keys.contains(k)) keys.add(k);
        return keys;
    }

    synchronized long stamp(String dk, int res) {
        Map<Integer, Long> st = _stamps.get(dk);
        Long s = st == null ? null : st.get(res);
        return s == null ? 0 : s;
    }

    synchronized void setStamp(String dk, int res, long stamp) {
        _stamps.computeIfAbsent(dk, k -> new HashMap<>()).put(res, stamp);
    }

    synchronized long[] syncInfo(String dk) {
        return _syncInfo.get(dk);
    }

    synchronized void setSyncInfo(String dk, long stamp, long time) {
        _syncInfo.put(dk, new long[] {stamp, time});
        save();
    }

    synchronized byte[] index(String dk, int indexId) {
        Map<Integer, byte[]> m = _indexes.get(dk);
        return m == null ? null : m.get(indexId);
    }

    synchronized void setIndex(String dk, int indexId, byte[] data) {
        _indexes.computeIfAbsent(dk, k -> new HashMap<>()).put(indexId, data);
        save();
    }

    private void clearAll() {
        _data.clear();
        _syncInfo.clear();
        _stamps.clear();
        _indexes.clear();
    }

    /** Writes the store after the current batch of changes, on the store thread. */
    private void save() {
        if (_file != null && _savePending.compareAndSet(false, true)) {
            _writer.execute(() -> {
                _savePending.set(false);
                synchronized (this) {
                    write();
                }
            });
        }
    }

    /** Waits until what was saved before is written, so that the next core of this data directory reads it. */
    void flush() {
        try {
            _writer.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write() {
        File dir = _file.getParentFile();
        if (dir == null || !dir.isDirectory()) return; // wiped by a reset: nothing to keep
        File tmp = new File(dir, _file.getName() + ".tmp");
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
            StreamResourceWriter w = new StreamResourceWriter(out);
            w.writeInt(MAGIC);
            w.writeLength(_data.size());
            for (Map.Entry<String, Map<Integer, LinkedHashMap<IdentValue, Entry>>> d : _data.entrySet()) {
                w.writeString(d.getKey());
                w.writeLength(d.getValue().size());
                for (Map.Entry<Integer, LinkedHashMap<IdentValue, Entry>> r : d.getValue().entrySet()) {
                    w.writeInt(r.getKey());
                    w.writeLength(r.getValue().size());
                    for (Map.Entry<IdentValue, Entry> e : r.getValue().entrySet()) {
                        e.getKey().write(w);
                        Entry en = e.getValue();
                        w.writeLong(en.modified);
                        w.writeBoolean(en.dirty);
                        w.writeBoolean(en.deleted);
                        w.writeBoolean(en.data != null);
                        if (en.data != null) w.writeByteArray(en.data);
                    }
                }
            }
            w.writeLength(_syncInfo.size());
            for (Map.Entry<String, long[]> s : _syncInfo.entrySet()) {
                w.writeString(s.getKey());
                w.writeLong(s.getValue()[0]);
                w.writeLong(s.getValue()[1]);
            }
            w.writeLength(_stamps.size());
            for (Map.Entry<String, Map<Integer, Long>> s : _stamps.entrySet()) {
                w.writeString(s.getKey());
                w.writeLength(s.getValue().size());
                for (Map.Entry<Integer, Long> r : s.getValue().entrySet()) {
                    w.writeInt(r.getKey());
                    w.writeLong(r.getValue());
                }
            }
            w.writeLength(_indexes.size());
            for (Map.Entry<String, Map<Integer, byte[]>> s : _indexes.entrySet()) {
                w.writeString(s.getKey());
                w.writeLength(s.getValue().size());
                for (Map.Entry<Integer, byte[]> r : s.getValue().entrySet()) {
                    w.writeInt(r.getKey());
                    w.writeByteArray(r.getValue());
                }
            }
        } catch (IOException e) {
            return;
        }
        tmp.renameTo(_file);
    }

    private void read() throws IOException {
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(_file))) {
            StreamResourceReader r = new StreamResourceReader(in);
            if (r.readInt() != MAGIC) throw new IOException("not a store file");
            for (int d = r.readLength(); d > 0; d--) {
                String dk = r.readString();
                for (int n = r.readLength(); n > 0; n--) {
                    LinkedHashMap<IdentValue, Entry> t = table(dk, r.readInt(), true);
                    for (int m = r.readLength(); m > 0; m--) {
                        IdentValue id = IdentValue.read(r);
                        long modified = r.readLong();
                        boolean dirty = r.readBoolean(), deleted = r.readBoolean();
                        byte[] data = r.readBoolean() ? r.readByteArray() : null;
                        t.put(id, new Entry(data, modified, dirty, deleted));
                    }
                }
            }
            for (int n = r.readLength(); n > 0; n--) _syncInfo.put(r.readString(), new long[] {r.readLong(), r.readLong()});
            for (int n = r.readLength(); n > 0; n--) {
                String dk = r.readString();
                for (int m = r.readLength(); m > 0; m--) setStamp(dk, r.readInt(), r.readLong());
            }
            for (int n = r.readLength(); n > 0; n--) {
                String dk = r.readString();
                for (int m = r.readLength(); m > 0; m--) _indexes.computeIfAbsent(dk, k -> new HashMap<>()).put(r.readInt(), r.readByteArray());
            }
        }
    }
}
