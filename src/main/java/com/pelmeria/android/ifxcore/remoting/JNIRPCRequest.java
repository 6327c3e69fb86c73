/*
 * Native RPC request built from a service name, a method name and an argument list. It exposes a
 * request id and lets callers set the timeout, the maximum auto-retry duration and whether
 * authentication is skipped.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIRPCRequest extends JNIObject
  implements RPCRequest
{
  public static native JNIRPCRequest init(String serviceName, String methodName, JNIRPCArguments arguments);

  protected JNIRPCRequest(long nativePointer)
  {
    super(nativePointer);
  }

  public native String getRequestId();

  public native String getServiceName();

  public native String getMethodName();

  public native double getTimeout();

  public native void setTimeout(double timeout);

  public native double getAutoRetryMaxDuration();

  public native void setAutoRetryMaxDuration(double maxDuration);

  public native boolean getNoAuthentication();

  public native void setNoAuthentication(boolean noAuthentication);
}
