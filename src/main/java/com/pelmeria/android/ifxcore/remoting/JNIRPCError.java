/*
 * Native handle for a business error: a type name that callers map to an exception class, plus a
 * reader over the error's serialized data.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

@Proxy
public class JNIRPCError extends JNIObject
{
  protected JNIRPCError(long nativePointer)
  {
    super(nativePointer);
  }

  public native String getErrorType();

  public native ResourceReader getErrorData();
}
