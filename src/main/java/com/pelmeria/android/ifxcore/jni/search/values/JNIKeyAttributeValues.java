/*
 * Key value set built from nothing, from a collection of Ident, or from another
 * JNIAttributeValues; idents can then be added and read back as a list, all through native calls.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

import java.util.Collection;
import java.util.List;

@Proxy
public class JNIKeyAttributeValues extends JNIAttributeValues implements KeyAttributeValues {

    protected JNIKeyAttributeValues(final long handle) {
        super(handle);
    }

    public static native JNIKeyAttributeValues create();

    public static native JNIKeyAttributeValues createWithIdents(Collection<Ident> values);

    /**
     * Accepts the interface type, but only JNI-backed values can be converted; anything else,
     * including null because null fails instanceof, gets UnsupportedOperationException.
     */
    public static JNIKeyAttributeValues createWithAttributeValues(AttributeValues values) {
        if (values instanceof JNIAttributeValues) {
            // The cast selects the native overload, which is more specific; without it this call
            // would resolve to this same method and recurse.
            return createWithAttributeValues((JNIAttributeValues) values);
        } else {
            throw new UnsupportedOperationException("Only JNI AttributeValues are supported as source");
        }
    }

    public static native JNIKeyAttributeValues createWithAttributeValues(JNIAttributeValues values);

    @Override
    public native void addIdent(Ident value);

    @Override
    public native List<Ident> getIdents();
}
