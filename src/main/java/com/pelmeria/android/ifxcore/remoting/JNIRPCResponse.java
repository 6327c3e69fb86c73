/*
 * Native RPC response that turns its outcome into either a thrown exception or a typed result.
 * getResult first asks RemotingExceptionFactory for a cancellation or technical error. It then
 * checks for a business error, which is resolved by name through a NamedResourceRegistry and
 * rebuilt with ResourceSerializer. Only after both checks does it deserialize the result reader
 * through DeserializerFactory.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ObjectSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

@Proxy
public class JNIRPCResponse extends JNIObject
  implements RPCResponse
{
  private RemotingExceptionFactory _exceptionFactory = new RemotingExceptionFactory();

  protected JNIRPCResponse(long nativePointer) {
    super(nativePointer);
  }

  public native JNIReader getResultReader();

  public native JNIRPCError getBusinessError();

  public native CoreError getTechnicalError();

  public native boolean isConnectionEstablished();

  public native boolean isCancelled();

  /**
   * Returns null when there is no business error, and also when the error has no data reader. An
   * unregistered error type fails with a NullPointerException that names the type, and a class
   * that is not an Exception fails in asSubclass with ClassCastException. Serializer failures are
   * rethrown unchecked.
   */
  public Exception getBusinessException(NamedResourceRegistry namedResourceRegistry) {
    Exception businessException = null;
    JNIRPCError businessError = getBusinessError();
    if (businessError != null)
    {
      String errorType = businessError.getErrorType();
      Class errorClass = namedResourceRegistry.getClassForName(errorType);
      Objects.requireNonNull(errorClass, "Error class not found for error type " + errorType);
      Class<? extends Exception> exceptionClass = errorClass.asSubclass(Exception.class);
      ResourceReader reader = businessError.getErrorData();
      if (reader != null) {
        ObjectSerializer serializer;
        try {
          serializer = new ResourceSerializer(exceptionClass, null);
        }
        catch (ConfigurationException configurationException) {
          throw new RuntimeException(configurationException);
        }
        try {
          businessException = (Exception)serializer.createInstance(reader);
        }
        catch (IOException | SerializationException ex) {
          throw new RuntimeException(ex);
        }
      }
    }
    return businessException;
  }

  public <T> T getResult(Class<T> clazz, Type genericType, NamedResourceRegistry namedResourceRegistry) throws Exception
  {
    CoreException techException = _exceptionFactory.exceptionForResponse(this);
    if (techException != null) {
      throw techException;
    }

    Exception businessException = getBusinessException(namedResourceRegistry);
    if (businessException != null) {
      throw businessException;
    }
    // A missing result reader gives null, as for a void method. Otherwise a new deserializer is
    // built for the declared class and generic type, and read failures are rethrown unchecked.
    Object result = null;
    JNIReader reader = getResultReader();
    if (reader != null) {
      try {
        Deserializer<T> deserializer = DeserializerFactory.createDeserializerFor(clazz, genericType);
        result = deserializer.deserialize(reader);
      }
      catch (IOException ex) {
        throw new RuntimeException(ex);
      }
    }

    return (T) result;
  }
}
