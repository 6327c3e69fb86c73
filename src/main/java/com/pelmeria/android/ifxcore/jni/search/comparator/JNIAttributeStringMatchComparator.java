/*
 * JNI proxy for AttributeStringMatchComparator, made by one of two static native factories: from a
 * query string, or from an approximate-string search criterion proxy, each paired with a field ID.
 * Once made, it hands out two SingleAttributeComparator objects, fineComparator and
 * coarseComparator, both obtained from native code.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.search.comparators.AttributeStringMatchComparator;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;

// TODO: generate
@Proxy
public class JNIAttributeStringMatchComparator extends JNIObject implements AttributeStringMatchComparator {
	protected JNIAttributeStringMatchComparator(long objIndex) { super(objIndex); }

	public native SingleAttributeComparator fineComparator();
	public native SingleAttributeComparator coarseComparator();
	public static native JNIAttributeStringMatchComparator createWithQuery(String query, int fieldID);
	/**
	 * The criterion parameter is the concrete JNI class, not an interface, so only
	 * JNIApproxStringValueAttributeSearchCriterion instances can be passed.
	 */
	public static native JNIAttributeStringMatchComparator createWithSearchCriterion(JNIApproxStringValueAttributeSearchCriterion crit, int fieldID);
}
