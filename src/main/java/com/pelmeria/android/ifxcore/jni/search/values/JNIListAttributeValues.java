/*
 * Generic list of values with a native factory for Ident lists, native add, get and size, and a
 * Java iterator layered over get and size.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.ListAttributeValues;

import java.util.Iterator;

@Proxy("ListAttributeValues")
public class JNIListAttributeValues<T> extends JNIAttributeValues implements ListAttributeValues<T> {

    protected JNIListAttributeValues(final long handle) {
        super(handle);
    }

    public static native JNIListAttributeValues<Ident> createForIdents();

    @Override
    public native void add(T value);

    @Override
    public native T get(int i);

    @Override
    public native int size();

    /**
     * The iterator walks indexes from 0 and re-reads size() on each hasNext, so with two elements
     * it returns get(0), then get(1), then stops; remove is not overridden and uses Iterator's
     * default, which throws UnsupportedOperationException.
     */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int pos = 0;

            @Override
            public boolean hasNext() {
                return pos < size();
            }

            @Override
            public T next() {
                return get(pos++);
            }
        };
    }
}
