/*
 * String attribute criterion whose public factory takes a StringMatchType and forwards it to a
 * private native overload as an int.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.ifxcore.search.criteria.StringValueAttributeSearchCriterion;

@Proxy
public class JNIStringValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements StringValueAttributeSearchCriterion {

    protected JNIStringValueAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    /**
     * The match type is sent as its ordinal, so the enum's declaration order is part of the
     * contract with native code; a null matchType fails with NullPointerException before any
     * native call.
     */
    public static JNIStringValueAttributeSearchCriterion createWithAttributeQueryAndMatchType(int attribute, String query, StringMatchType matchType) {
        return createWithAttributeQueryAndMatchType(attribute, query, matchType.ordinal());
    }

    private static native JNIStringValueAttributeSearchCriterion createWithAttributeQueryAndMatchType(int attribute, String query, int matchType);
}
