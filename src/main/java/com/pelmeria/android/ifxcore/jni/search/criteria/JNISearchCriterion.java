/*
 * Common root of the JNI search criteria: it only passes the handle to JNIObject, and the Not and
 * Or factories accept this type as their operand.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;

public abstract class JNISearchCriterion extends JNIObject implements SearchCriterion {

    protected JNISearchCriterion(final long handle) {
        super(handle);
    }
}
