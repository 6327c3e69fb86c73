/*
 * Range criterion on one attribute, created by a single native factory taking the attribute and
 * the from and to bounds as ints; whether the bounds are inclusive is not determined by any Java
 * code here.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.RangeValueAttributeSearchCriterion;

@Proxy
public class JNIRangeValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements RangeValueAttributeSearchCriterion {

    protected JNIRangeValueAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    public static native JNIRangeValueAttributeSearchCriterion createWithAttributeAndRange(int attribute, int from, int to);
}
