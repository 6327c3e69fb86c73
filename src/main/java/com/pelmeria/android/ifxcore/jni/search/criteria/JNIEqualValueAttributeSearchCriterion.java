/*
 * Equal-value attribute criterion built by two native factories, one for an int value and one for
 * an Ident; unlike its sibling classes, both take the attribute as an int and return the interface
 * type, so callers needing the JNI type must cast.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.EqualValueAttributeSearchCriterion;

@Proxy
public class JNIEqualValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements EqualValueAttributeSearchCriterion {

    protected JNIEqualValueAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    public static native EqualValueAttributeSearchCriterion createWithAttributeAndValue(int attribute, int value);

    public static native EqualValueAttributeSearchCriterion createWithAttributeAndIdent(int attribute, Ident value);
}
