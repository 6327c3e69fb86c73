/*
 * Base wrapper for natively held value collections; its four queries are all native, covering the
 * unspecified marker, the value count, membership of an int and an int array of the values.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

@Proxy
public class JNIAttributeValues extends JNIObject implements AttributeValues {

    protected JNIAttributeValues(final long handle) {
        super(handle);
    }

    @Override
    public native boolean hasUnspecified();

    @Override
    public native int valueCount();

    @Override
    public native boolean hasValue(int value);

    @Override
    public native int[] toArray();
}
