/*
 * Package-private JNI proxy for IndexGraph: relations are added or cleared through native calls,
 * and descendants of an ancestor are either walked with a Visitor callback or returned as a
 * GraphDescendentsSearch, starting from a single Ident or from a batch of KeyAttributeValues.
 */
package com.pelmeria.android.ifxcore.jni.search;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.GraphDescendentsSearch;
import com.pelmeria.android.ifxcore.search.IndexGraph;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

@Proxy
class JNIIndexGraph extends JNIObject implements IndexGraph {

	protected JNIIndexGraph(long objIndex) { super(objIndex); }

	public native void addRelation(int SRC_INCH, short INCH, byte LC, byte IDC);
	/**
	 * The two byte arguments come in the opposite order to addRelation (IDC before LC), so callers
	 * must follow each signature's own order.
	 */
	public native void addReverseRelation(int IDS, short LRC, byte IDC, byte LC);
	public native void reset();
	public native void visitDescendentsOf(byte ancestorKeysType, Ident ancestorKey, Visitor v);

	public native GraphDescendentsSearch descendentsOf(byte keysType, Ident ancestorKey);
	public native GraphDescendentsSearch descendentsOf(byte keysType, KeyAttributeValues batchAncestorKeys);
}
