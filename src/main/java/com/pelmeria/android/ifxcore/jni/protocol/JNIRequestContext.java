/*
 * Implements RequestContext as a JNI proxy: both getters are native and return the installation id
 * string and a string-to-string map of custom properties from the native object behind the index
 * given to JNIObject.
 */
package com.pelmeria.android.ifxcore.jni.protocol;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.protocol.RequestContext;

import java.util.Map;

// TODO: generate
@Proxy
public class JNIRequestContext extends JNIObject implements RequestContext {
	protected JNIRequestContext(long objIndex) {
		super(objIndex);
	}

	public native String getInstallationId();
	public native Map<String, String> getCustomProperties();
}
