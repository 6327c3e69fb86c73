/*
 * Disjunction criterion built by a native varargs factory; the criteria arrive as one
 * JNISearchCriterion array, so callers may pass separate arguments or an existing array, and a
 * call with no arguments passes an empty array.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.OrSearchCriterion;

@Proxy
public class JNIOrSearchCriterion extends JNISearchCriterion implements OrSearchCriterion {

    protected JNIOrSearchCriterion(final long handle) {
        super(handle);
    }

    public static native JNIOrSearchCriterion createWithCriteria(JNISearchCriterion... criteria);
}
