/*
 * Exposes CoreEventRegistry through JNI as a native-backed object whose one method,
 * observeFatalDataErrors, passes a Java listener object into native code.
 */
package com.pelmeria.android.ifxcore.jni.events;

import com.pelmeria.android.ifxcore.events.CoreEventRegistry;
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

// TODO: generate
@Proxy
public class JNICoreEventRegistry extends JNIObject implements CoreEventRegistry {
	/**
	 * Protected, so instances come from subclasses, this package, or native code calling the
	 * constructor through JNI.
	 */
	protected JNICoreEventRegistry(long objIndex) {
		super(objIndex);
	}

	public native void observeFatalDataErrors(FatalDataErrorListener listener);
}
