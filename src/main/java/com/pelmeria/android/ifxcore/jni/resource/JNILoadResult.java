/*
 * Implements LoadResult as a JNI proxy whose four getters are all native. The loaded object comes
 * back as a plain Object and getFollowUp yields an AsyncResult of Object, so callers need a cast
 * to use either as a specific type.
 */
package com.pelmeria.android.ifxcore.jni.resource;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.resource.LoadResult;

// TODO: generate
@Proxy
public class JNILoadResult extends JNIObject implements LoadResult {
	protected JNILoadResult(long objIndex) {
		super(objIndex);
	}

	public native Object getLoadedObject();
	public native Ident getKey();
	public native AsyncResult<Object> getFollowUp();
	public native int getResourceId();
}
