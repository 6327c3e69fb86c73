/*
 * Handle wrapper with no members of its own; it relies entirely on the queries inherited from
 * JNIAttributeValues and has no factory.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIUniversalSetAttributeValues extends JNIAttributeValues {

    protected JNIUniversalSetAttributeValues(final long handle) {
        super(handle);
    }
}
