/*
 * Java-side handle for a native collection of integer ranges: the constructor hands a long index
 * to JNIObject, and every query, map export and merge is a native method, so each result comes
 * from native code through JNI.
 */
package com.pelmeria.android.ifxcore.jni.collections;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.LinkedHashMap;

// TODO: generate
@Proxy
public class Int32Ranges extends JNIObject {
	public Int32Ranges(long objIndex) { super(objIndex); }

	public native int getRangeCount();
	public native int getOverlapCountForValue(int value);
	public native int[] getOverlapCountsMatching(int... inValues);
	public native int getMinValue();
	public native int getMaxValue();
	public native int getMaxOverlap();

	public native LinkedHashMap<Integer, Integer> getRanges();
	public native LinkedHashMap<Integer, Integer> getOverlapCounts();

	/**
	 * Both mergedRanges overloads return an Int32Ranges proxy rather than plain data, so a merged
	 * result is itself native-backed and supports the same queries.
	 */
	public native Int32Ranges mergedRanges(int mergeValue, int blockLength, boolean preserveValues);
	public native Int32Ranges mergedRanges();
}
