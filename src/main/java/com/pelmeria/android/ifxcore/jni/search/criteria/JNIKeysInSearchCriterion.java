/*
 * Key-membership criterion that extends the base criterion directly, so it has no
 * match-unspecified flag; its only factory is native and takes a JNIAttributeValues, such as the
 * key values built by JNIKeyAttributeValues.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues;
import com.pelmeria.android.ifxcore.search.criteria.KeysInSearchCriterion;

@Proxy
public class JNIKeysInSearchCriterion extends JNISearchCriterion implements KeysInSearchCriterion {

    protected JNIKeysInSearchCriterion(final long handle) {
        super(handle);
    }

    public static native JNIKeysInSearchCriterion createWithValues(JNIAttributeValues values);
}
