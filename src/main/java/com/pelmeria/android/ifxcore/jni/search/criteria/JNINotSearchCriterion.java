/*
 * Negation criterion wrapping one other criterion; the native factory takes a JNISearchCriterion,
 * so only JNI-backed criteria, not other SearchCriterion implementations, can be negated.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.NotSearchCriterion;

@Proxy
public class JNINotSearchCriterion extends JNISearchCriterion implements NotSearchCriterion {

    protected JNINotSearchCriterion(final long handle) {
        super(handle);
    }

    public static native JNINotSearchCriterion createWithCriterion(JNISearchCriterion criterion);
}
