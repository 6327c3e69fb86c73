/*
 * Native completion handler: a caller can wait for the result with a timeout, fetch it as a
 * JNIRPCResponse, or attach a continuation.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy("ifx::RPCCompletionWrapper")
public class JNIRPCCompletionHandler extends JNIObject
  implements RPCCompletionHandler
{
  public static native JNIRPCCompletionHandler init();

  protected JNIRPCCompletionHandler(long nativePointer)
  {
    super(nativePointer);
  }

  public native boolean awaitResult(double timeout);

  public native JNIRPCResponse getResult();

  public native void continueWith(Runnable continuation);
}
