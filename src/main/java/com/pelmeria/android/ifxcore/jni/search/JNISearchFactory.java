/*
 * Package-private SearchFactory backed by a native object. Attribute searches are built in Java by
 * delegating to the static JNIAttributeSearch.attributeSearchWithIndex, so that path does not
 * involve this factory's own native object. The index graph, descendant search and index builder
 * come from native instance methods instead.
 */
package com.pelmeria.android.ifxcore.jni.search;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.GraphDescendentsSearch;
import com.pelmeria.android.ifxcore.search.IndexGraph;
import com.pelmeria.android.ifxcore.search.SearchFactory;
import com.pelmeria.android.ifxcore.search.util.IndexBuilder;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

@Proxy
class JNISearchFactory extends JNIObject implements SearchFactory {

	protected JNISearchFactory(long objIndex) { super(objIndex); }

	/**
	 * The only non-native method here: it forwards indexIDs to the static factory, and the
	 * returned JNIAttributeSearch satisfies the AttributeSearch return type.
	 */
	public AttributeSearch createAttributeSearchWithIndex(int... indexIDs) {
		return JNIAttributeSearch.attributeSearchWithIndex(indexIDs);
	}

	public native IndexGraph createIndexGraph();
	/**
	 * Takes the graph as the IndexGraph interface plus a batch of ancestor keys and a byte keys
	 * type.
	 */
	public native GraphDescendentsSearch createGraphDescendentsSearch(IndexGraph graph, AttributeValues batchAncestorKeys, byte keysType);
	public native IndexBuilder createIndexBuilder();

}
