// Stands in for the native core (libifxcore): Robolectric shadows of its search proxies
// (attribute search, criteria, value sets, ranges, comparators).
package com.pelmeria.stubs.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.collections.Int32Ranges;
import com.pelmeria.android.ifxcore.jni.search.JNIAttributeSearch;
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeComparator;
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeSortStringWithPrefix;
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator;
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIQueryRankComparator;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIContainedValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIEqualValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIKeysInSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIMultiValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNINotSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIOrSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIRangeValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNISearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIStringValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues;
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues;
import com.pelmeria.android.ifxcore.jni.search.values.JNIListAttributeValues;
import com.pelmeria.android.ifxcore.jni.search.values.JNIOccurrenceCountedSetAttributeValues;
import com.pelmeria.android.ifxcore.jni.search.values.JNIRangeAttributeValues;
import com.pelmeria.android.ifxcore.jni.search.values.JNISetAttributeValues;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;
import com.pelmeria.android.ifxcore.search.criteria.EqualValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;
import com.pelmeria.stubs.ifxcore.SearchEngine.Crit;
import com.pelmeria.stubs.ifxcore.SearchEngine.Vals;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shadows of the search objects; their states are SearchEngine's Search, Crit, Vals, Ranges and Cmp. */
public final class SearchShadows {
    private SearchShadows() {
    }

    /** The engine that runs lazily bound key sets: the one of the last started core. */
    static volatile SearchEngine lastEngine;

    static JNIAttributeValues proxy(Vals v) {
        switch (v.kind) {
            case Vals.KEYS: return Handles.proxy(JNIKeyAttributeValues.class, v);
            case Vals.OCCURRENCES: return Handles.proxy(JNIOccurrenceCountedSetAttributeValues.class, v);
            case Vals.RANGE: return Handles.proxy(JNIRangeAttributeValues.class, v);
            case Vals.LIST: return Handles.proxy(JNIListAttributeValues.class, v);
            default: return Handles.proxy(JNISetAttributeValues.class, v);
        }
    }

    static Crit crit(int kind, int attr) {
        Crit c = new Crit(kind);
        c.attr = attr;
        return c;
    }

    @Implements(className = "com.pelmeria.android.ifxcore.jni.search.JNIIndexSearch", isInAndroidSdk = false)
    public static class ShadowJNIIndexSearch extends ObjectShadows.ShadowJNIObject {
        @Implementation protected void cancel() { this.<SearchEngine.Search>state().cancelled = true; }
        @Implementation protected boolean canceled() { return this.<SearchEngine.Search>state().cancelled; }
        @Implementation protected boolean executed() { return this.<SearchEngine.Search>state().executed; }
    }

    @Implements(value = JNIAttributeSearch.class, isInAndroidSdk = false)
    public static class ShadowJNIAttributeSearch extends ShadowJNIIndexSearch {
        private SearchEngine.Search search() {
            return state();
        }

        @Implementation
        protected static JNIAttributeSearch attributeSearchWithIndex(int[] indexIds) {
            SearchEngine.Search s = new SearchEngine.Search();
            s.indexIds = indexIds.clone();
            return Handles.proxy(JNIAttributeSearch.class, s);
        }

        @Implementation protected void addCriterion(SearchCriterion c) { search().criteria.add(Handles.state(c)); }
        @Implementation protected void setCountOccurrences(boolean v) { search().countOccurrences = v; }
        @Implementation protected void collectTopNAttributeValues(short n) { search().topN = n; }

        @Implementation
        protected void collectTopNAttributeValues(short n, short[] ignored) {
            search().topN = n;
            if (ignored != null) for (short i : ignored) search().ignored.add((int) i);
        }

        @Implementation protected int totalMatches() { return search().total; }
        @Implementation protected int[] getIndexIds() { return search().indexIds.clone(); }
        @Implementation protected int excessKeys() { return search().excess; }

        @Implementation
        protected AttributeValues collectAttributeValues(short attr) {
            search().collect.add((int) attr);
            return null;
        }

        private KeyAttributeValues keys(int limit, AttributeComparator comparator) {
            SearchEngine.Search s = search();
            s.limit = limit;
            s.comparator = comparator == null ? null : Handles.state(comparator);
            Vals v = new Vals(Vals.KEYS);
            v.source = s;
            v.engine = lastEngine;
            s.keys = v;
            return (KeyAttributeValues) proxy(v);
        }

        @Implementation protected KeyAttributeValues collectKeys() { return keys(-1, null); }
        @Implementation protected KeyAttributeValues collectKeysWithLimit(int k) { return keys(k, null); }
        @Implementation protected KeyAttributeValues collectKeysWithLimit(int k, AttributeComparator c) { return keys(k, c); }
        @Implementation protected short[] collectedAttributes() { return search().collectedAttributes.clone(); }

        @Implementation
        protected KeyAttributeValues collectedKeys() {
            SearchEngine.Search s = search();
            if (s.keys == null) {
                Vals v = new Vals(Vals.KEYS);
                v.ints.addAll(s.lastKeys);
                return (KeyAttributeValues) proxy(v);
            }
            return (KeyAttributeValues) proxy(s.keys);
        }

        @Implementation
        protected AttributeValues collectedValuesForAttribute(short attr) {
            Vals v = search().values.get((int) attr);
            return v == null ? null : proxy(v);
        }
    }

    // ------------------------------------------------------------------ criteria

    @Implements(value = JNIAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIAttributeSearchCriterion extends ObjectShadows.ShadowJNIObject {
        @Implementation protected boolean isMatchUnspecified() { return this.<Crit>state().matchUnspecified; }
        @Implementation protected void setMatchUnspecified(boolean v) { this.<Crit>state().matchUnspecified = v; }
    }

    @Implements(value = JNIContainedValueAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIContainedValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
        @Implementation
        protected static JNIContainedValueAttributeSearchCriterion createWithAttributeAndValue(short attr, int value) {
            Crit c = crit(Crit.CONTAINED, attr);
            c.value = value;
            return Handles.proxy(JNIContainedValueAttributeSearchCriterion.class, c);
        }

        @Implementation
        protected static JNIContainedValueAttributeSearchCriterion createWithAttributeAndIdent(short attr, Ident value) {
            return createWithAttributeAndValue(attr, SearchEngine.intern(Core.ident(value).original()));
        }
    }

    @Implements(value = JNIEqualValueAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIEqualValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
        @Implementation
        protected static EqualValueAttributeSearchCriterion createWithAttributeAndValue(int attr, int value) {
            Crit c = crit(Crit.EQUAL, attr);
            c.value = value;
            return Handles.proxy(JNIEqualValueAttributeSearchCriterion.class, c);
        }

        @Implementation
        protected static EqualValueAttributeSearchCriterion createWithAttributeAndIdent(int attr, Ident value) {
            return createWithAttributeAndValue(attr, SearchEngine.intern(Core.ident(value).original()));
        }
    }

    @Implements(value = JNIMultiValueAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIMultiValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
        @Implementation
        protected static JNIMultiValueAttributeSearchCriterion createWithAttributeMatchTypeAndValues(short attr, int matchType, JNIAttributeValues values) {
            Crit c = crit(Crit.MULTI, attr);
            c.matchType = matchType;
            c.vals = Handles.state(values);
            return Handles.proxy(JNIMultiValueAttributeSearchCriterion.class, c);
        }
    }

    @Implements(value = JNIStringValueAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIStringValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
        @Implementation
        protected static JNIStringValueAttributeSearchCriterion createWithAttributeQueryAndMatchType(int attr, String query, int matchType) {
            Crit c = crit(Crit.STRING, attr);
            c.query = query;
            c.matchType = matchType;
            return Handles.proxy(JNIStringValueAttributeSearchCriterion.class, c);
        }
    }

    @Implements(value = JNIApproxStringValueAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIApproxStringValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
        @Implementation
        protected static JNIApproxStringValueAttributeSearchCriterion createWithAttributeQueryAndLengths(short attr, String query, Map<Short, Integer> distances) {
            Crit c = crit(Crit.APPROX, attr);
            c.query = query;
            c.distances = distances == null ? null : new LinkedHashMap<>(distances);
            return Handles.proxy(JNIApproxStringValueAttributeSearchCriterion.class, c);
        }
    }

    @Implements(value = JNIRangeValueAttributeSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIRangeValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
        @Implementation
        protected static JNIRangeValueAttributeSearchCriterion createWithAttributeAndRange(int attr, int from, int to) {
            Crit c = crit(Crit.RANGE, attr);
            c.from = from;
            c.to = to;
            return Handles.proxy(JNIRangeValueAttributeSearchCriterion.class, c);
        }
    }

    @Implements(value = JNIKeysInSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIKeysInSearchCriterion extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected static JNIKeysInSearchCriterion createWithValues(JNIAttributeValues values) {
            Crit c = crit(Crit.KEYS_IN, 0);
            c.vals = Handles.state(values);
            return Handles.proxy(JNIKeysInSearchCriterion.class, c);
        }
    }

    @Implements(value = JNINotSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNINotSearchCriterion extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected static JNINotSearchCriterion createWithCriterion(JNISearchCriterion criterion) {
            Crit c = crit(Crit.NOT, 0);
            c.subs.add(Handles.state(criterion));
            return Handles.proxy(JNINotSearchCriterion.class, c);
        }
    }

    @Implements(value = JNIOrSearchCriterion.class, isInAndroidSdk = false)
    public static class ShadowJNIOrSearchCriterion extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected static JNIOrSearchCriterion createWithCriteria(JNISearchCriterion[] criteria) {
            Crit c = crit(Crit.OR, 0);
            for (JNISearchCriterion sub : criteria) c.subs.add(Handles.state(sub));
            return Handles.proxy(JNIOrSearchCriterion.class, c);
        }
    }

    // ------------------------------------------------------------------ values

    @Implements(value = JNIAttributeValues.class, isInAndroidSdk = false)
    public static class ShadowJNIAttributeValues extends ObjectShadows.ShadowJNIObject {
        protected Vals vals() {
            return state();
        }

        @Implementation protected boolean hasUnspecified() { return vals().unspecified > 0; }
        @Implementation protected int valueCount() { return vals().resolve().size(); }
        @Implementation protected boolean hasValue(int v) { return vals().resolve().contains(v); }
        @Implementation protected int[] toArray() { return SearchEngine.toArray(vals().resolve()); }
    }

    @Implements(value = JNIKeyAttributeValues.class, isInAndroidSdk = false)
    public static class ShadowJNIKeyAttributeValues extends ShadowJNIAttributeValues {
        @Implementation
        protected static JNIKeyAttributeValues create() {
            return (JNIKeyAttributeValues) proxy(new Vals(Vals.KEYS));
        }

        @Implementation
        protected static JNIKeyAttributeValues createWithIdents(Collection<Ident> idents) {
            Vals v = new Vals(Vals.KEYS);
            for (Ident i : idents) v.ints.add(SearchEngine.intern(Core.ident(i).original()));
            return (JNIKeyAttributeValues) proxy(v);
        }

        @Implementation
        protected static JNIKeyAttributeValues createWithAttributeValues(JNIAttributeValues values) {
            Vals v = new Vals(Vals.KEYS);
            v.ints.addAll(Handles.<Vals>state(values).resolve());
            return (JNIKeyAttributeValues) proxy(v);
        }

        @Implementation
        protected void addIdent(Ident ident) {
            synchronized (vals()) {
                vals().ints.add(SearchEngine.intern(Core.ident(ident).original()));
            }
        }

        @Implementation
        protected List<Ident> getIdents() {
            List<Ident> out = new ArrayList<>();
            for (int k : vals().resolve()) out.add(Core.identProxy(SearchEngine.key(k)));
            return out;
        }
    }

    @Implements(value = JNIListAttributeValues.class, isInAndroidSdk = false)
    public static class ShadowJNIListAttributeValues extends ShadowJNIAttributeValues {
        @Implementation
        protected static JNIListAttributeValues<Ident> createForIdents() {
            return (JNIListAttributeValues<Ident>) proxy(new Vals(Vals.LIST));
        }

        @Implementation protected void add(Object value) { vals().list.add(value); }
        @Implementation protected Object get(int i) { return vals().list.get(i); }
        @Implementation protected int size() { return vals().list.size(); }
    }

    @Implements(value = JNIOccurrenceCountedSetAttributeValues.class, isInAndroidSdk = false)
    public static class ShadowJNIOccurrenceCountedSetAttributeValues extends ShadowJNIAttributeValues {
        @Implementation protected short getOccurrenceCountForUnspecified() { return (short) vals().unspecified; }
        @Implementation protected short getOccurrenceCountForValue(int v) { return (short) (int) vals().counts.getOrDefault(v, 0); }
    }

    @Implements(value = JNIRangeAttributeValues.class, isInAndroidSdk = false)
    public static class ShadowJNIRangeAttributeValues extends ShadowJNIAttributeValues {
        @Implementation protected Int32Ranges getRanges() { return Handles.proxy(Int32Ranges.class, SearchEngine.ranges(vals())); }
        @Implementation protected short getOccurrenceCountForUnspecified() { return (short) vals().unspecified; }
        @Implementation protected short getOccurrenceCountForValue(int v) { return (short) (int) vals().counts.getOrDefault(v, 0); }
    }

    @Implements(value = JNISetAttributeValues.class, isInAndroidSdk = false)
    public static class ShadowJNISetAttributeValues extends ShadowJNIAttributeValues {
        @Implementation
        protected static JNISetAttributeValues createWithValues(int[] values) {
            Vals v = new Vals(Vals.SET);
            for (int i : values) v.ints.add(i);
            return (JNISetAttributeValues) proxy(v);
        }
    }

    @Implements(value = Int32Ranges.class, isInAndroidSdk = false)
    public static class ShadowInt32Ranges extends ObjectShadows.ShadowJNIObject {
        private SearchEngine.Ranges ranges() {
            return state();
        }

        @Implementation protected int getRangeCount() { return ranges().ranges.size(); }
        @Implementation protected int getOverlapCountForValue(int v) { return ranges().overlap(v); }

        @Implementation
        protected int[] getOverlapCountsMatching(int[] values) {
            int[] out = new int[values.length];
            for (int i = 0; i < values.length; i++) out[i] = ranges().overlap(values[i]);
            return out;
        }

        @Implementation
        protected int getMinValue() {
            int min = Integer.MAX_VALUE;
            for (int[] r : ranges().ranges) min = Math.min(min, r[0]);
            return ranges().ranges.isEmpty() ? 0 : min;
        }

        @Implementation
        protected int getMaxValue() {
            int max = Integer.MIN_VALUE;
            for (int[] r : ranges().ranges) max = Math.max(max, r[1]);
            return ranges().ranges.isEmpty() ? 0 : max;
        }

        @Implementation
        protected int getMaxOverlap() {
            int max = 0;
            for (int[] r : ranges().ranges) max = Math.max(max, ranges().overlap(r[0]));
            return max;
        }

        @Implementation
        protected LinkedHashMap<Integer, Integer> getRanges() {
            LinkedHashMap<Integer, Integer> out = new LinkedHashMap<>();
            for (int[] r : ranges().ranges) out.put(r[0], r[1]);
            return out;
        }

        @Implementation
        protected LinkedHashMap<Integer, Integer> getOverlapCounts() {
            LinkedHashMap<Integer, Integer> out = new LinkedHashMap<>();
            for (int[] r : ranges().ranges) out.put(r[0], ranges().overlap(r[0]));
            return out;
        }

        @Implementation
        protected Int32Ranges mergedRanges(int mergeValue, int blockLength, boolean preserveValues) {
            return mergedRanges();
        }

        @Implementation
        protected Int32Ranges mergedRanges() {
            return Handles.proxy(Int32Ranges.class, ranges().merged());
        }
    }

    // ------------------------------------------------------------------ comparators

    @Implements(value = JNIAttributeComparator.class, isInAndroidSdk = false)
    public static class ShadowJNIAttributeComparator extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected short[] sortedAttributeIds() {
            List<Object[]> specs = this.<SearchEngine.Cmp>state().specs;
            short[] out = new short[specs.size()];
            for (int i = 0; i < out.length; i++) out[i] = (short) (int) (Integer) specs.get(i)[0];
            return out;
        }
    }

    @Implements(value = JNIMultiAttributeComparator.class, isInAndroidSdk = false)
    public static class ShadowJNIMultiAttributeComparator extends ShadowJNIAttributeComparator {
        @Implementation
        protected static JNIMultiAttributeComparator create() {
            return Handles.proxy(JNIMultiAttributeComparator.class, new SearchEngine.Cmp());
        }

        /** The flag is the sort direction the callers pass: true sorts ascending. */
        @Implementation
        protected void addAttribute(short attr, boolean ascending) {
            this.<SearchEngine.Cmp>state().specs.add(new Object[] {(int) attr, ascending, null});
        }

        @Implementation
        protected void addAttributeWithComparator(short attr, SingleAttributeComparator single) {
            SearchEngine.Cmp c = Handles.state(single);
            this.<SearchEngine.Cmp>state().specs.add(new Object[] {(int) attr, true, c != null ? c.prefix : null});
        }
    }

    @Implements(value = JNIAttributeSortStringWithPrefix.class, isInAndroidSdk = false)
    public static class ShadowJNIAttributeSortStringWithPrefix extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected static JNIAttributeSortStringWithPrefix createWithPrefix(String prefix) {
            SearchEngine.Cmp c = new SearchEngine.Cmp();
            c.prefix = prefix;
            return Handles.proxy(JNIAttributeSortStringWithPrefix.class, c);
        }
    }

    @Implements(value = JNIQueryRankComparator.class, isInAndroidSdk = false)
    public static class ShadowJNIQueryRankComparator extends ObjectShadows.ShadowJNIObject {
        @Implementation
        protected static JNIQueryRankComparator createWithQuery(String query) {
            SearchEngine.Cmp c = new SearchEngine.Cmp();
            c.prefix = query;
            return Handles.proxy(JNIQueryRankComparator.class, c);
        }
    }
}
