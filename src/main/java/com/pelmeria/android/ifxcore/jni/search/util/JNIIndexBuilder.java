/*
 * Package-private index builder whose entry and attribute methods are native and declared to
 * return IndexBuilder, which allows chained calls before the native build returns the result as a
 * byte array.
 */
package com.pelmeria.android.ifxcore.jni.search.util;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.util.IndexBuilder;

@Proxy
class JNIIndexBuilder extends JNIObject implements IndexBuilder {

    protected JNIIndexBuilder(long pointer) {
        super(pointer);
    }

    @Override
    public native IndexBuilder nextEntry(Ident ident);

    @Override
    public native IndexBuilder addUIntAttribute(short attribute, int value);

    @Override
    public native IndexBuilder addStringAttribute(short attribute, String value);

    /**
     * String-list attributes are not supported by this class: this method throws
     * UnsupportedOperationException on every call, whatever the arguments.
     */
    @Override
    public IndexBuilder addStringListAttribute(short attribute, String... value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public native IndexBuilder addListAttribute(short attribute, int... value);

    @Override
    public native byte[] build();
}
