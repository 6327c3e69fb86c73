/*
 * Abstract package-private base for the search proxies: it passes the index to JNIObject and adds
 * native cancel, canceled and executed, which JNIAttributeSearch and JNIGraphDescendentsSearch
 * inherit.
 */
package com.pelmeria.android.ifxcore.jni.search;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.search.IndexSearch;

abstract class JNIIndexSearch extends JNIObject implements IndexSearch {
	protected JNIIndexSearch(long objIndex) { super(objIndex); }

	public native void cancel();
	public native boolean canceled();
	public native boolean executed();
}
