package com.pelmeria.android.ifxcore.search.values;

import com.pelmeria.android.ifxcore.jni.collections.Int32Ranges;

/**
 * The value ranges of a range attribute over the matching keys.
 */
public interface RangeAttributeValues extends AttributeValues {

    Int32Ranges getRanges();

    short getOccurrenceCountForUnspecified();

    short getOccurrenceCountForValue(int value);
}
