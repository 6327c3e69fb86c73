/*
 * Java proxy for a natively held identifier: the object carries a peer handle, and most operations
 * are native methods acting on it. Constructors and static factories build the native value from
 * nothing, a string, bytes or a reader. createWithReader wraps any ResourceReader that is not
 * already a JNIReader so the native side can read it. The value goes out through getBytes,
 * toBase64 or writeToWriter, and init rebuilds this object by deserializing bytes.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.JNISerializable;
import com.pelmeria.android.ifxcore.jni.JNIWriter;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

@Proxy
public class JNIIdent extends JNISerializable implements Ident {
	protected JNIIdent(long peer) {
		super(peer);
	}

	/**
	 * Reuses the given ident's peer handle for this object, then calls close on the given ident.
	 */
	protected JNIIdent(JNIIdent ident) {
		super(ident.getPeer());
		ident.close();
	}

	/**
	 * The native factory returns a JNIIdent, so this(...) goes through the copy constructor: the
	 * new object adopts the temporary's peer and the temporary is closed. The string constructor
	 * below works the same way.
	 */
	public JNIIdent() {
		this(create());
	}

	public JNIIdent(String identifier) {
		this(createWithString(identifier));
	}

	public static native JNIIdent create();

	public static native JNIIdent createWithBytes(byte[] bytes);

	/**
	 * A native JNIReader is passed straight through; any other reader is first wrapped by
	 * JNIReaderWrapper so the native overload can consume it.
	 */
	public static JNIIdent createWithReader(ResourceReader reader) {
		if (reader instanceof JNIReader)
			return createWithReader((JNIReader) reader);

		return createWithReader(JNIReaderWrapper.createWithManagedReader(reader));
	}

	public static native JNIIdent createWithReader(JNIReader reader);

	public static native JNIIdent createWithIdentifier(String identifier, boolean fromDC);

	public static native JNIIdent createWithString(String string);

	public static native JNIIdent createWithBaseIdentifierArgsAndUrlTemplate(Ident base, Map<String, String> args,
	                                                                         String urlTemplate);

	public static native JNIIdent createWithBaseIdentifierVariantAndUrlTemplate(Ident base, String variant,
	                                                                            String urlTemplate);

	public static native String variant(Map<String, String> args);

	@Override
	public native void writeToWriter(JNIWriter writer) throws IOException;

	@Override
	public native byte[] getBytes();

	@Override
	public String toBase64() {
		// NO_WRAP keeps the encoded text on one line whatever the byte length.
		return Base64.encodeToString(getBytes(), android.util.Base64.NO_WRAP);
	}

	/**
	 * Wraps the bytes in a stream reader and deserializes them into this object. An IOException
	 * becomes an unchecked RuntimeException whose message includes this ident's toString.
	 */
	protected void init(byte[] data) {
		ByteArrayInputStream bs = new ByteArrayInputStream(data);
		StreamResourceReader src = new StreamResourceReader(bs);

		try {
			deserialize(src);
		} catch (IOException e) {
			// Not much we can do
			throw new RuntimeException("Cannot deserialize ident " + toString());
		}
	}

	@Override
	public final native Map<String, String> getArgs();

	@Override
	public final native String getUrlTemplate();
	@Override
	public final native Ident getOriginalIdent();
	@Override
	public final native String getIdentifier(boolean forDC);
	@Override
	public final native boolean hasFallbackVariant();
	@Override
	public final native void setFallbackVariant(String fallbackVariant);
}
