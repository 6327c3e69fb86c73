/*
 * Abstract base for attribute-based criteria that adds a match-unspecified flag; no Java field
 * holds it, and both its getter and setter go through native code.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.search.criteria.AttributeSearchCriterion;

public abstract class JNIAttributeSearchCriterion extends JNISearchCriterion implements AttributeSearchCriterion {

    protected JNIAttributeSearchCriterion(final long handle) {
        super(handle);
    }

    @Override
    public native boolean isMatchUnspecified();

    @Override
    public native void setMatchUnspecified(boolean v);
}
