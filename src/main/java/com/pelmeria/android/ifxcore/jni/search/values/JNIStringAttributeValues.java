/*
 * Adds no members to JNIAttributeValues, so only the inherited native queries are available.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIStringAttributeValues extends JNIAttributeValues {

    protected JNIStringAttributeValues(final long handle) {
        super(handle);
    }
}
