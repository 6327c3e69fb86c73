/*
 * Empty value set for an ad-hoc attribute that has not been searched yet. Every query answers
 * false or zero, and toArray returns a new empty array.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;

/**
 * Values of an ad-hoc attribute before its first search: no values, no occurrences.
 */
public class AdhocAttributeValues implements OccurrenceCountedSetAttributeValues {

    /**
     * False for every id, consistent with valueCount returning 0.
     */
    @Override
    public boolean hasValue(int id) {
        return false;
    }

    @Override
    public int[] toArray() {
        return new int[0];
    }

    @Override
    public int valueCount() {
        return 0;
    }

    @Override
    public boolean hasUnspecified() {
        return false;
    }

    @Override
    public short getOccurrenceCountForUnspecified() {
        return 0;
    }

    @Override
    public short getOccurrenceCountForValue(int value) {
        return 0;
    }
}
