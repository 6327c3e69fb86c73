/*
 * JNISingleAttributeComparator subclass that adds only the static native factory createWithPrefix,
 * which takes a prefix string.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.Proxy;

// TODO: generate
@Proxy
public class JNIAttributeSortStringWithPrefix extends JNISingleAttributeComparator {
	protected JNIAttributeSortStringWithPrefix(long objIndex) { super(objIndex); }
	public static native JNIAttributeSortStringWithPrefix createWithPrefix(String prefix);
}
