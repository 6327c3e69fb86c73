/*
 * Concrete JNI proxy for SingleAttributeComparator with no methods of its own;
 * JNIAttributeSortStringWithPrefix and JNIQueryRankComparator extend it, and it carries two proxy
 * registrations grouped under @Proxies.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxies;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;

/**
 * A comparison of values for a single attribute.
 */
@Proxies({
		@Proxy,
		@Proxy("AttributeStringMatchComparatorHolder")
})
public class JNISingleAttributeComparator extends JNIObject implements SingleAttributeComparator {
	protected JNISingleAttributeComparator(long objIndex) { super(objIndex); }
}
