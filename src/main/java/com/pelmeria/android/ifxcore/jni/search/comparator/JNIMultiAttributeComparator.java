/*
 * JNI proxy comparing by several attributes: create builds it natively, then each addAttribute or
 * addAttributeWithComparator call passes an attribute ID to native code together with either a
 * negate flag or its own SingleAttributeComparator.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.comparators.MultiAttributeComparator;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;

@Proxy
public class JNIMultiAttributeComparator extends JNIAttributeComparator implements MultiAttributeComparator {
	protected JNIMultiAttributeComparator(long objIndex) { super(objIndex); }

	public native void addAttribute(short attrID, boolean shouldNegate);
	public native void addAttributeWithComparator(short attrID, SingleAttributeComparator cmp);

	public static native JNIMultiAttributeComparator create();
}
