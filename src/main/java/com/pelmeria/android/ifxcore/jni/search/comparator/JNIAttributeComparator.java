/*
 * Base JNI proxy for AttributeComparator whose one method, the native sortedAttributeIds, returns
 * attribute IDs as shorts; JNIMultiAttributeComparator extends it.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;

/**
 * Attribute comparator, used by AttributeSearch.
 */
@Proxy
public class JNIAttributeComparator extends JNIObject implements AttributeComparator {
	protected JNIAttributeComparator(long objIndex) { super(objIndex); }

	public native short[] sortedAttributeIds();
}
