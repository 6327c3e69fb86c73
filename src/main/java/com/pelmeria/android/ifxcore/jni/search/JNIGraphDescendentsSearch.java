/*
 * Package-private JNI proxy for GraphDescendentsSearch; alongside the cancel and status methods
 * inherited from JNIIndexSearch it adds one native lookup, getKeysOfType, selecting keys by a byte
 * type code.
 */
package com.pelmeria.android.ifxcore.jni.search;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.GraphDescendentsSearch;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

@Proxy
class JNIGraphDescendentsSearch extends JNIIndexSearch implements GraphDescendentsSearch {

	protected JNIGraphDescendentsSearch(long objIndex) {
		super(objIndex);
	}

	public native KeyAttributeValues getKeysOfType(byte keysType);

}
