/*
 * Wraps a native handle as an approximate string criterion; instances come from the static native
 * factory or from subclasses and the package, since the constructor is protected.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.ApproxStringValueAttributeSearchCriterion;

import java.util.Map;

@Proxy
public class JNIApproxStringValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements ApproxStringValueAttributeSearchCriterion {

    protected JNIApproxStringValueAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    /**
     * The map pairs short keys with integer distance limits; how they are applied is not decided
     * by any Java code here.
     */
    public static native JNIApproxStringValueAttributeSearchCriterion createWithAttributeQueryAndLengths(short attribute, String query, Map<Short, Integer> levenshteinDistanceMap);
}
