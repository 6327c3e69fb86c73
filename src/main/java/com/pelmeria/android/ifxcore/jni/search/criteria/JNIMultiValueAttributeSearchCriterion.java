/*
 * Multi-value attribute criterion created from an attribute id, a SetMatchType and a
 * JNIAttributeValues; the public factory converts the enum to an int before calling the private
 * native overload.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.criteria.MultiValueAttributeSearchCriterion;

@Proxy
public class JNIMultiValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements MultiValueAttributeSearchCriterion {

    protected JNIMultiValueAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    /**
     * The enum crosses to native code as its ordinal, so the first SetMatchType constant is sent
     * as 0; reordering or inserting constants changes what native code receives, and a null
     * matchType throws NullPointerException here.
     */
    public static JNIMultiValueAttributeSearchCriterion createWithAttributeMatchTypeAndValues(short attribute, SetMatchType matchType, JNIAttributeValues values) {
        return createWithAttributeMatchTypeAndValues(attribute, matchType.ordinal(), values);
    }

    private static native JNIMultiValueAttributeSearchCriterion createWithAttributeMatchTypeAndValues(short attribute, int matchType, JNIAttributeValues values);
}
