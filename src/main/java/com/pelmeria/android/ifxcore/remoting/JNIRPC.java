/*
 * Java handle for a native RPC executor: each request is passed to native code with a completion
 * handler, and cancellation and shutdown are native calls.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIObjectPool;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIRPC extends JNIObject implements RPC
{
  protected JNIRPC(long nativePointer)
  {
    super(nativePointer);
  }

  /**
   * Calls closeAll on the current pool before replacing it, so the objects it held are not carried
   * over to the new pool.
   */
  public void setProxyPool(JNIObjectPool proxyPool)
  {
    _proxyPool.closeAll();
    _proxyPool = proxyPool;
  }

  public void executeRequest(RPCRequest request, RPCCompletionHandler completionHandler) {
    if (!(request instanceof JNIRPCRequest)) {
      throw new IllegalArgumentException("only native requests are supported");
    }

    // The request goes into the current pool before native execution, so a later setProxyPool call
    // closes it along with the rest.
    _proxyPool.add(new JNIObject[] { (JNIRPCRequest)request });
    executeRequest((JNIRPCRequest)request, completionHandler);
  }

  private native void executeRequest(JNIRPCRequest request, RPCCompletionHandler completionHandler);

  public native void cancelRequest(RPCRequest request);

  public native void quit();

  private JNIObjectPool _proxyPool = new JNIObjectPool();
}
