/*
 * JNISingleAttributeComparator subclass whose only addition beyond its constructor is the static
 * native createWithQuery, taking a query string.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.Proxy;

// TODO: generate
@Proxy
public class JNIQueryRankComparator extends JNISingleAttributeComparator {
	protected JNIQueryRankComparator(long objIndex) { super(objIndex); }

	public static native JNIQueryRankComparator createWithQuery(String query);
}
