/*
 * Attribute criterion with two native factories that differ only in the value type, a plain int or
 * an Ident; both take the attribute as a short, and the protected constructor limits creation to
 * these factories, subclasses and the package.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.ContainedValueAttributeSearchCriterion;

@Proxy
public class JNIContainedValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements ContainedValueAttributeSearchCriterion {

    protected JNIContainedValueAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    public static native JNIContainedValueAttributeSearchCriterion createWithAttributeAndValue(short attribute, int value);

    public static native JNIContainedValueAttributeSearchCriterion createWithAttributeAndIdent(short attribute, Ident value);
}
