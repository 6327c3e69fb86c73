// Stands in for the native core (libifxcore): attribute search over the synced index data.
package com.pelmeria.stubs.ifxcore;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the indexes of the domains whose indexes are loaded and runs attribute searches on them.
 * Keys and ident-valued attributes are interned to ints, so key sets and attribute values are int
 * sets throughout. An attribute id's top four bits (of 16) give its kind: 0 key references, 1 enum
 * values, 2 numbers (collected as ranges), 3 text.
 */
final class SearchEngine {
    private static final Map<IdentValue, Integer> KEY_IDS = new ConcurrentHashMap<>();
    private static final List<IdentValue> KEYS = Collections.synchronizedList(new ArrayList<>());

    static int intern(IdentValue v) {
        synchronized (KEYS) {
            Integer id = KEY_IDS.get(v);
            if (id == null) {
                id = KEYS.size();
                KEYS.add(v);
                KEY_IDS.put(v, id);
            }
            return id;
        }
    }

    static IdentValue key(int id) {
        return KEYS.get(id);
    }

    static int kind(int attr) {
        return (attr >> 12) & 0xF;
    }

    static final class Entry {
        final int key;
        final Map<Integer, int[]> ints = new HashMap<>();
        final Map<Integer, String> strs = new HashMap<>();

        Entry(int key) {
            this.key = key;
        }
    }

    /** State of a JNIAttributeSearch. */
    static final class Search {
        int[] indexIds;
        final List<Crit> criteria = new ArrayList<>();
        boolean countOccurrences;
        Vals keys;
        int limit = -1;
        Cmp comparator;
        final LinkedHashSet<Integer> collect = new LinkedHashSet<>();
        int topN = -1;
        final Set<Integer> ignored = new java.util.HashSet<>();
        volatile boolean cancelled;
        volatile boolean executed;
        int total;
        int excess;
        List<Integer> lastKeys = new ArrayList<>();
        short[] collectedAttributes = new short[0];
        final Map<Integer, Vals> values = new HashMap<>();
    }

    /** State of a search criterion. */
    static final class Crit {
        static final int CONTAINED = 0, EQUAL = 1, MULTI = 2, KEYS_IN = 3, OR = 4, NOT = 5, RANGE = 6, STRING = 7, APPROX = 8;
        final int kind;
        int attr;
        int value;
        Vals vals;
        int matchType;
        String query;
        Map<Short, Integer> distances;
        List<Crit> subs = new ArrayList<>();
        int from;
        int to;
        boolean matchUnspecified;

        Crit(int kind) {
            this.kind = kind;
        }
    }

    /** State of attribute values (sets, key sets, occurrence counts, ranges, lists). */
    static final class Vals {
        static final int SET = 0, KEYS = 1, OCCURRENCES = 2, RANGE = 3, LIST = 4;
        final int kind;
        final LinkedHashSet<Integer> ints = new LinkedHashSet<>();
        final Map<Integer, Integer> counts = new HashMap<>();
        final List<Object> list = new ArrayList<>();
        int unspecified;
        Search source;
        SearchEngine engine;

        Vals(int kind) {
            this.kind = kind;
        }

        /** Keys bound to a search not yet run are filled by running it now. */
        synchronized Set<Integer> resolve() {
            Search s = source;
            if (s != null) {
                source = null;
                if (!s.executed) engine.run(s);
                if (s.keys != this) {
                    LinkedHashSet<Integer> added = new LinkedHashSet<>(ints);
                    ints.clear();
                    ints.addAll(s.lastKeys);
                    ints.addAll(added);
                }
            }
            return ints;
        }
    }

    /** State of Int32Ranges: ranges with their occurrence counts. */
    static final class Ranges {
        final List<int[]> ranges = new ArrayList<>();

        int overlap(int v) {
            int n = 0;
            for (int[] r : ranges) if (r[0] <= v && v <= r[1]) n += r[2];
            return n;
        }

        Ranges merged() {
            Map<Long, int[]> m = new LinkedHashMap<>();
            for (int[] r : ranges) {
                int[] x = m.computeIfAbsent(((long) r[0] << 32) | (r[1] & 0xffffffffL), k -> new int[] {r[0], r[1], 0});
                x[2] += r[2];
            }
            Ranges out = new Ranges();
            out.ranges.addAll(m.values());
            out.ranges.sort(Comparator.comparingInt(r -> r[0]));
            return out;
        }
    }

    /** State of a comparator: (attribute, ascending, prefix) per level. */
    static final class Cmp {
        final List<Object[]> specs = new ArrayList<>();
        String prefix;
    }

    private final CoreStore _store;
    private final Set<String> _loaded = ConcurrentHashMap.newKeySet();
    private final Map<Integer, byte[]> _manual = new ConcurrentHashMap<>();
    private volatile Map<Integer, List<Entry>> _cache;

    SearchEngine(CoreStore store) {
        _store = store;
    }

    void load(String dk) {
        _loaded.add(dk);
        _cache = null;
    }

    void unload(String dk) {
        _loaded.remove(dk);
        _cache = null;
    }

    void updated(String dk, int indexId) {
        if (_loaded.contains(dk)) _cache = null;
    }

    void setIndexData(int indexId, byte[] data) {
        if (data == null) _manual.remove(indexId);
        else _manual.put(indexId, data);
        _cache = null;
    }

    byte[] indexData(int indexId) {
        if (_manual.containsKey(indexId)) return _manual.get(indexId);
        for (String dk : _loaded) {
            byte[] b = _store.index(dk, indexId);
            if (b != null) return b;
        }
        return null;
    }

    private synchronized Map<Integer, List<Entry>> entries() {
        Map<Integer, List<Entry>> cache = _cache;
        if (cache != null) return cache;
        cache = new HashMap<>();
        List<byte[]> blobs = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (String dk : _loaded) for (int indexId = 0; indexId < 64; indexId++) {
            byte[] b = _store.index(dk, indexId);
            if (b != null) {
                blobs.add(b);
                ids.add(indexId);
            }
        }
        for (Map.Entry<Integer, byte[]> m : _manual.entrySet()) {
            blobs.add(m.getValue());
            ids.add(m.getKey());
        }
        for (int i = 0; i < blobs.size(); i++) {
            List<Entry> list = cache.computeIfAbsent(ids.get(i), k -> new ArrayList<>());
            try {
                for (IndexData.Entry e : IndexData.decode(blobs.get(i))) list.add(entry(e));
            } catch (IOException e) {
                // an unreadable index contributes nothing
            }
        }
        _cache = cache;
        return cache;
    }

    @SuppressWarnings("unchecked")
    private static Entry entry(IndexData.Entry e) {
        Entry out = new Entry(intern(e.key));
        for (Map.Entry<Integer, Object> a : e.attrs.entrySet()) {
            Object v = a.getValue();
            if (v instanceof int[]) {
                out.ints.put(a.getKey(), (int[]) v);
            } else if (v instanceof String) {
                out.strs.put(a.getKey(), (String) v);
            } else {
                List<IdentValue> ids = (List<IdentValue>) v;
                int[] ints = new int[ids.size()];
                for (int i = 0; i < ints.length; i++) ints[i] = intern(ids.get(i));
                out.ints.put(a.getKey(), ints);
            }
        }
        return out;
    }

    /** Runs a search: filters, counts, sorts and collects. */
    void run(Search s) {
        synchronized (s) {
            if (s.executed) return;
            List<Entry> all = new ArrayList<>();
            Map<Integer, List<Entry>> entries = entries();
            for (int id : s.indexIds) all.addAll(entries.getOrDefault(id, Collections.emptyList()));
            List<Entry> matches = new ArrayList<>();
            for (Entry e : all) {
                if (s.cancelled) break;
                boolean ok = true;
                for (Crit c : s.criteria) ok = ok && matches(c, e);
                if (ok) matches.add(e);
            }
            s.total = matches.size();
            if (s.comparator != null) matches.sort(comparator(s.comparator));
            int n = s.limit >= 0 ? Math.min(s.limit, matches.size()) : matches.size();
            s.excess = matches.size() - n;
            List<Integer> keys = new ArrayList<>();
            for (int i = 0; i < n; i++) keys.add(matches.get(i).key);
            s.lastKeys = keys;
            Vals bound = s.keys;
            if (bound != null) {
                bound.source = null;
                LinkedHashSet<Integer> added = new LinkedHashSet<>(bound.ints);
                bound.ints.clear();
                bound.ints.addAll(keys);
                bound.ints.addAll(added);
            }
            if (s.topN >= 0) {
                Map<Integer, Integer> coverage = new HashMap<>();
                for (Entry e : matches) for (int attr : e.ints.keySet()) {
                    if ((kind(attr) == 1 || kind(attr) == 2) && !s.ignored.contains(attr)) coverage.merge(attr, 1, Integer::sum);
                }
                List<Integer> attrs = new ArrayList<>(coverage.keySet());
                attrs.sort((a, b) -> coverage.get(a).equals(coverage.get(b)) ? Integer.compare(a, b) : coverage.get(b) - coverage.get(a));
                attrs = attrs.subList(0, Math.min(s.topN, attrs.size()));
                s.collectedAttributes = new short[attrs.size()];
                for (int i = 0; i < attrs.size(); i++) {
                    s.collectedAttributes[i] = (short) (int) attrs.get(i);
                    s.values.put(attrs.get(i), values(attrs.get(i), matches));
                }
            }
            for (int attr : s.collect) s.values.put(attr, values(attr, matches));
            s.executed = true;
        }
    }

    private static Vals values(int attr, List<Entry> matches) {
        Vals v = new Vals(kind(attr) == 2 ? Vals.RANGE : Vals.OCCURRENCES);
        for (Entry e : matches) {
            int[] ints = e.ints.get(attr);
            if (ints == null || ints.length == 0) {
                v.unspecified++;
                continue;
            }
            for (int i : new LinkedHashSet<>(toList(ints))) {
                v.ints.add(i);
                v.counts.merge(i, 1, Integer::sum);
            }
        }
        return v;
    }

    private static List<Integer> toList(int[] ints) {
        List<Integer> l = new ArrayList<>();
        for (int i : ints) l.add(i);
        return l;
    }

    static Ranges ranges(Vals v) {
        Ranges r = new Ranges();
        List<Integer> sorted = new ArrayList<>(v.counts.keySet());
        Collections.sort(sorted);
        for (int value : sorted) r.ranges.add(new int[] {value, value, v.counts.get(value)});
        return r;
    }

    private boolean matches(Crit c, Entry e) {
        switch (c.kind) {
            case Crit.OR:
                for (Crit sub : c.subs) if (matches(sub, e)) return true;
                return false;
            case Crit.NOT:
                return !matches(c.subs.get(0), e);
            case Crit.KEYS_IN:
                return c.vals.resolve().contains(e.key);
            case Crit.STRING:
            case Crit.APPROX: {
                String s = e.strs.get(c.attr);
                if (s == null) return c.matchUnspecified;
                return c.kind == Crit.STRING ? textMatches(s, c.query, c.matchType == 0) : fuzzyMatches(s, c.query, c.distances);
            }
            default:
                break;
        }
        int[] values = e.ints.get(c.attr);
        if (values == null || values.length == 0) return c.matchUnspecified;
        switch (c.kind) {
            case Crit.CONTAINED:
                for (int v : values) if (v == c.value) return true;
                return false;
            case Crit.EQUAL:
                for (int v : values) if (v != c.value) return false;
                return true;
            case Crit.MULTI: {
                Set<Integer> set = c.vals.resolve();
                if (c.matchType == 0) {
                    for (int v : values) if (set.contains(v)) return true;
                    return false;
                }
                return toList(values).containsAll(set);
            }
            case Crit.RANGE:
                for (int v : values) if (v >= c.from && v <= c.to) return true;
                return false;
            default:
                return false;
        }
    }

    static List<String> tokens(String s) {
        String n = Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFC);
        List<String> out = new ArrayList<>();
        for (String t : n.split("[^\\p{L}\\p{N}]+")) if (!t.isEmpty()) out.add(t);
        return out;
    }

    /** Match: every query word is a word of the text; query: every query word starts a word of the text. */
    static boolean textMatches(String text, String query, boolean exact) {
        List<String> words = tokens(text), q = tokens(query);
        if (q.isEmpty()) return false;
        for (String t : q) {
            boolean found = false;
            for (String w : words) found |= exact ? w.equals(t) : w.startsWith(t);
            if (!found) return false;
        }
        return true;
    }

    /** Every query word is within the allowed edit distance of the start of a word of the text. */
    static boolean fuzzyMatches(String text, String query, Map<Short, Integer> distances) {
        List<String> words = tokens(text), q = tokens(query);
        if (q.isEmpty()) return false;
        for (String t : q) {
            int allowed = 0;
            if (distances != null) for (Map.Entry<Short, Integer> d : distances.entrySet()) if (t.length() >= d.getValue()) allowed = Math.max(allowed, d.getKey());
            boolean found = false;
            for (String w : words) {
                String head = w.length() > t.length() ? w.substring(0, t.length()) : w;
                found |= w.startsWith(t) || distance(head, t) <= allowed;
            }
            if (!found) return false;
        }
        return true;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    private static Comparator<Entry> comparator(Cmp cmp) {
        return (a, b) -> {
            for (Object[] spec : cmp.specs) {
                int attr = (Integer) spec[0];
                boolean asc = (Boolean) spec[1];
                String prefix = (String) spec[2];
                int c;
                String sa = a.strs.get(attr), sb = b.strs.get(attr);
                if (sa != null || sb != null) {
                    if (sa == null || sb == null) return sa == null ? 1 : -1;
                    if (prefix != null) {
                        String p = prefix.toLowerCase(Locale.ROOT);
                        boolean pa = sa.toLowerCase(Locale.ROOT).startsWith(p), pb = sb.toLowerCase(Locale.ROOT).startsWith(p);
                        if (pa != pb) return pa ? -1 : 1;
                    }
                    c = sa.compareToIgnoreCase(sb);
                } else {
                    int[] ia = a.ints.get(attr), ib = b.ints.get(attr);
                    boolean ha = ia != null && ia.length > 0, hb = ib != null && ib.length > 0;
                    if (!ha || !hb) {
                        if (ha != hb) return ha ? -1 : 1;
                        continue;
                    }
                    c = Integer.compare(ia[0], ib[0]);
                }
                if (c != 0) return asc ? c : -c;
            }
            return key(a.key).text().compareTo(key(b.key).text());
        };
    }

    static int[] toArray(Set<Integer> set) {
        int[] out = new int[set.size()];
        int i = 0;
        for (int v : set) out[i++] = v;
        return out;
    }

    static String describe(Object o) {
        if (o instanceof Vals) return "values" + ((Vals) o).ints;
        if (o instanceof int[]) return Arrays.toString((int[]) o);
        return String.valueOf(o);
    }
}
