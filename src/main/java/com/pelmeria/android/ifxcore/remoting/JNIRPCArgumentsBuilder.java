/*
 * Collects RPC call arguments in native code through one overload per value type. init creates an
 * empty builder, and build turns the collected arguments into a JNIRPCArguments handle.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

@Proxy
public class JNIRPCArgumentsBuilder extends JNIObject
{
  public static native JNIRPCArgumentsBuilder init();

  protected JNIRPCArgumentsBuilder(long nativePointer)
  {
    super(nativePointer);
  }

  public native void addNull();

  public native void addArgument(SerializableResource value);

  public native void addArgument(int value);

  public native void addArgument(long value);

  public native void addArgument(double value);

  public native void addArgument(boolean value);

  public native void addArgument(byte value);

  public native void addArgument(String value);

  /**
   * The boxed overloads send null through addNull and otherwise pass on the unboxed value, so a
   * null Double, Integer or Long becomes a null argument instead of failing on unboxing.
   */
  public void addArgument(Double value)
  {
    if (value == null)
      addNull();
    else
      addArgument(value.doubleValue());
  }

  public void addArgument(Integer value)
  {
    if (value == null)
      addNull();
    else
      addArgument(value.intValue());
  }

  public void addArgument(Long value)
  {
    if (value == null)
      addNull();
    else
      addArgument(value.longValue());
  }

  public native JNIRPCArguments build();
}
