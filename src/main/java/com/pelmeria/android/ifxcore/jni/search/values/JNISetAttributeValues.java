/*
 * Integer value set with a native varargs factory and a Java overload that accepts a Set<Integer>.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.SetAttributeValues;

import java.util.Set;

@Proxy
public class JNISetAttributeValues extends JNIAttributeValues implements SetAttributeValues {

    protected JNISetAttributeValues(final long handle) {
        super(handle);
    }

    public static native JNISetAttributeValues createWithValues(int... values);

    /**
     * Unboxes the set into an array sized to values.size(), filling it in the set's iteration
     * order, then calls the varargs overload; a null element throws NullPointerException on
     * unboxing, and an empty set yields an empty array.
     */
    public static JNISetAttributeValues createWithValues(Set<Integer> values) {
        final int[] valueArray = new int[values.size()];
        int i = 0;
        for (Integer v : values) {
            valueArray[i++] = v;
        }
        return createWithValues(valueArray);
    }
}
