/*
 * Immutable interval that includes both bounds and compares by value: two ranges with the same
 * from and to are equal and hash alike, so they can serve as keys in hash maps and sets. If from
 * is greater than to, contains returns false for every value.
 */
package com.pelmeria.android.component.search.attribute.model;

/**
 * Closed range of numeric attribute values, from and to included.
 */
public class NumericRange {

    private final long _from;
    private final long _to;

    public NumericRange(long from, long to) {
        _from = from;
        _to = to;
    }

    public long getFrom() {
        return _from;
    }

    public long getTo() {
        return _to;
    }

    /**
     * Example: [5, 10] contains 5 and 10 but not 4 or 11.
     */
    public boolean contains(long value) {
        return value >= _from && value <= _to;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericRange && ((NumericRange) o)._from == _from && ((NumericRange) o)._to == _to;
    }

    @Override
    public int hashCode() {
        // Mixes both bounds with the factor 31, matching equals, so equal ranges always have equal
        // hash codes.
        return Long.valueOf(_from).hashCode() * 31 + Long.valueOf(_to).hashCode();
    }

    @Override
    public String toString() {
        return "[" + _from + ", " + _to + "]";
    }
}
