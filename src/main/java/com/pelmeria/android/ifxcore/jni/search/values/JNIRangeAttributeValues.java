/*
 * Range-based values exposing their ranges as Int32Ranges plus the same two short occurrence-count
 * queries as the occurrence-counted set, all native, though it extends JNIAttributeValues directly
 * rather than that class.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.collections.Int32Ranges;
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues;

@Proxy
public class JNIRangeAttributeValues extends JNIAttributeValues implements RangeAttributeValues {

    protected JNIRangeAttributeValues(final long handle) {
        super(handle);
    }

    @Override
    public native Int32Ranges getRanges();

    @Override
    public native short getOccurrenceCountForUnspecified();

    @Override
    public native short getOccurrenceCountForValue(int value);
}
