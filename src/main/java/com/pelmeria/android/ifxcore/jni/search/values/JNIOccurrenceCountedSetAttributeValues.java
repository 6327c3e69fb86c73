/*
 * Value set that also reports how often values occur, returning short occurrence counts for the
 * unspecified marker and for a given int value, both from native code.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;

@Proxy
public class JNIOccurrenceCountedSetAttributeValues extends JNIAttributeValues implements OccurrenceCountedSetAttributeValues {

    protected JNIOccurrenceCountedSetAttributeValues(final long handle) {
        super(handle);
    }

    @Override
    public native short getOccurrenceCountForUnspecified();

    @Override
    public native short getOccurrenceCountForValue(int value);
}
