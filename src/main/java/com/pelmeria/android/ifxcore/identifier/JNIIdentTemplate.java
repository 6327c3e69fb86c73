/*
 * Java proxy for a native ident template, which holds a URL template and produces an ident for a
 * map of arguments. Reading and writing go through the native JNIReader and JNIWriter types; any
 * other ResourceReader or ResourceWriter is wrapped first.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.JNIWriter;
import com.pelmeria.android.ifxcore.jni.JNIWriterWrapper;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.Map;

@Proxy
public class JNIIdentTemplate extends JNIObject implements IdentTemplate {
	protected JNIIdentTemplate(long peer) {
		super(peer);
	}

	public static JNIIdentTemplate createWithReader(ResourceReader reader) {
		if (reader instanceof JNIReader) {
			return createWithReader((JNIReader)reader);
		}

		return createWithReader(JNIReaderWrapper.createWithManagedReader(reader));
	}

	@Override
	public void deserialize(ResourceReader reader) throws IOException {
		// Builds a fresh native template from the reader, then moves its peer into this object
		// through setPeer, so this instance takes on the read value.
		JNIIdentTemplate it = createWithReader(reader);
		setPeer(it.getPeer(), true);
	}

	@Override
	public void serialize(ResourceWriter target) throws IOException {
		// A native JNIWriter goes straight to the native serialize; any other writer is wrapped by
		// JNIWriterWrapper first.
		if (target instanceof JNIWriter) {
			serialize((JNIWriter)target);
		} else {
			serialize(JNIWriterWrapper.createWithManagedWriter(target));
		}
	}

	public static native JNIIdentTemplate create();

	public static native JNIIdentTemplate createWithReader(JNIReader reader);

	public static native JNIIdentTemplate createWithUrlTemplate(Ident ident, String urlTemplate);

	public static native JNIIdentTemplate createWithBaseIdentAndUrlTemplate(Ident ident, String urlTemplate);

	public native void serialize(JNIWriter writer) throws IOException;

	@Override
	public native String getUrlTemplate();

	@Override
	public native Ident identWithArgs(Map<String, String> args);
}
