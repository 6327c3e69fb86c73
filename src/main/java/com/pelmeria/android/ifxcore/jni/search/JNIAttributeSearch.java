/*
 * Attribute search over one or more indexes, obtained from the static native
 * attributeSearchWithIndex and backed by a native object. The setters addCriterion,
 * setCountOccurrences and collectTopNAttributeValues configure the search, and the other methods
 * read totals, keys and attribute values, all through native calls. Cancel and status checks come
 * from JNIIndexSearch, and the shown code enforces no order between configuring and reading.
 */
package com.pelmeria.android.ifxcore.jni.search;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

@Proxy
public class JNIAttributeSearch extends JNIIndexSearch implements AttributeSearch {

	protected JNIAttributeSearch(long objIndex) {
		super(objIndex);
	}

	/**
	 * Because the parameter is varargs, a call with no IDs still reaches native code, as an empty
	 * array.
	 */
	public static native JNIAttributeSearch attributeSearchWithIndex(int... indexIDs);

	public native void addCriterion(SearchCriterion crit);
	public native void setCountOccurrences(boolean x);
	public native void collectTopNAttributeValues(short commandID);
	/**
	 * The second overload also passes an array of command IDs alongside the single command ID.
	 */
	public native void collectTopNAttributeValues(short commandID, short[] commandIDs);

	public native int totalMatches();

	public native int[] getIndexIds();
	public native int excessKeys();
	public native AttributeValues collectAttributeValues(short attrID);
	public native KeyAttributeValues collectKeys();
	public native KeyAttributeValues collectKeysWithLimit(int k);
	/**
	 * Differs from the one-argument overload only in also passing an AttributeComparator to native
	 * code.
	 */
	public native KeyAttributeValues collectKeysWithLimit(int k, AttributeComparator comparator);
	public native short[] collectedAttributes();
	public native KeyAttributeValues collectedKeys();
	public native AttributeValues collectedValuesForAttribute(short cmd);
}
