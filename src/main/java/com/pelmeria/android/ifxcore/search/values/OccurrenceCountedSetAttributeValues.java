package com.pelmeria.android.ifxcore.search.values;

/**
 * A set of attribute values with the number of matching keys for each.
 */
public interface OccurrenceCountedSetAttributeValues extends SetAttributeValues {

    short getOccurrenceCountForUnspecified();

    short getOccurrenceCountForValue(int value);
}
