/*
 * Java handle for a native argument list, made by JNIRPCArgumentsBuilder.build and passed to
 * JNIRPCRequest.init.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIRPCArguments extends JNIObject
{
  protected JNIRPCArguments(long nativePointer)
  {
    super(nativePointer);
  }
}
