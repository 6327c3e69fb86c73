/*
 * Backs a dynamic proxy for a remote protocol interface: each call becomes a native request named
 * after the service and the method, is sent through RPC, and is awaited on the calling thread.
 * Only one request runs at a time. _request marks the call in flight and is the condition other
 * callers wait on, while _canceled records a cancel that arrived while no call was running.
 * toString, equals, hashCode and cancel are answered locally instead of being sent.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.text.TextUtils;

import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

final class RemoteInvocationHandler<ProtocolType> implements InvocationHandler
{
  private final RPC _rpc;
  private final NamedResourceRegistry _namedResourceRegistry;
  private final Class<ProtocolType> _protocol;
  private final double _timeout;
  private final double _maxRetryTimeInterval;
  /**
   * Set by cancel when nothing is in flight; the next invoke clears it and throws instead of
   * sending.
   */
  private boolean _canceled;
  private JNIRPCRequest _request;

  RemoteInvocationHandler(RPC rpc, NamedResourceRegistry namedResourceRegistry, Class<ProtocolType> protocol, double timeout, double maxRetryPeriod)
    {
    this._rpc = rpc;
    this._namedResourceRegistry = namedResourceRegistry;
    this._protocol = protocol;
    this._timeout = timeout;
    this._maxRetryTimeInterval = maxRetryPeriod;
  }

  /**
   * Marks the handler cancelled and drops the in-flight request without cancelling it. It then
   * wakes waiters, so a blocked invoke throws CommunicationCancellationException.
   */
  public synchronized void invalidate() {
    _canceled = true;
    _request = null;
    notifyAll();
  }

  public Object invoke(Object proxy, Method method, Object[] arguments)
    throws Throwable
  {
    if (arguments == null) {
      arguments = new Object[0];
    }

    // Object methods and cancel are recognised by name and argument count alone, so a protocol
    // method with the same name and arity is never sent remotely.
    if ((methodNameEquals(method, "toString")) && (arguments.length == 0))
    {
      return getServiceName();
    }
    if ((methodNameEquals(method, "equals")) && (arguments.length == 1))
    {
      return Boolean.valueOf(equalsInternal(proxy, arguments[0]));
    }
    if ((methodNameEquals(method, "hashCode")) && (arguments.length == 0))
    {
      return Integer.valueOf(hashCodeInternal(proxy));
    }
    if ((methodNameEquals(method, "cancel")) && (arguments.length == 0))
    {
      synchronized (this) {
        if (_request != null)
          _rpc.cancelRequest(_request);
        else
          _canceled = true;
      }
      return null;
    }

    Object result = null;
    JNIRPCRequest request = null;
    try
    {
      JNIRPCCompletionHandler completionHandler = null;
      Class<?> rawReturnType = null;
      Type returnType = null;
      synchronized (this) {
        // Waits until no other call holds a request; a pending cancel then aborts this call once
        // and is cleared.
        while (_request != null) {
          wait();
        }
        if (_canceled) {
          _canceled = false;

          throw new CommunicationCancellationException(false);
        }

        JNIRPCArgumentsBuilder builder = JNIRPCArgumentsBuilder.init();
        for (Object argument : arguments) {
          if (argument == null) {
            builder.addNull();
          }
          else {
            builder.addArgument(new SerializationAdapter(argument));
          }
        }

        rawReturnType = method.getReturnType();
        returnType = method.getGenericReturnType();
        _request = request = JNIRPCRequest.init(getServiceName(), getMethodName(method), builder.build());
        _request.setTimeout(_timeout);
        _request.setAutoRetryMaxDuration(_maxRetryTimeInterval);
        _request.setNoAuthentication(method.getAnnotation(NoAuthentication.class) != null);
        completionHandler = JNIRPCCompletionHandler.init();
        _rpc.executeRequest(_request, completionHandler);
      }

      // The wait allows the timeout plus the retry period with a 10% margin, so 30 and 60 give (30
      // + 60) * 1.1 = 99. On expiry the request is cancelled only if it still belongs to this
      // call, because invalidate may have cleared it.
      if (!completionHandler.awaitResult((_timeout + _maxRetryTimeInterval) * 1.1D)) {
        synchronized (this) {
          if (_request != null && _request == request) {
            _rpc.cancelRequest(_request);
            _request = null;
            notifyAll();
          }
        }

        throw new RuntimeException(new TimeoutException());
      }
      synchronized (this) {
        JNIRPCResponse response = completionHandler.getResult();
        // A technical or business exception thrown here leaves _request set, and the finally block
        // then cancels and clears it.
        result = response.getResult(rawReturnType, returnType, _namedResourceRegistry);
        if (_request == request)
          _request = null;
        notifyAll();
      }
    }
    catch (Exception e) {
      // Exceptions the method declares, and any unchecked exception, propagate unchanged. Other
      // checked exceptions are wrapped in UnspecifiedException, so they do not reach the proxy
      // undeclared.
      for (Class<?> type : method.getExceptionTypes()) {
        if (type.isAssignableFrom(e.getClass()))
          throw e;
      }
      if ((e instanceof RuntimeException)) {
        throw e;
      }

      throw new UnspecifiedException(e);
    }
    finally
    {
      synchronized (this) {
        if (_request != null && _request == request) {
          _rpc.cancelRequest(_request);
          _request = null;
          notifyAll();
        }
      }
    }
    return result;
  }

  /**
   * Equality is by identity, so two proxies are equal only when they share this handler. The hash
   * comes from the protocol, the RPC and the timing values, and identical handlers always hash
   * alike.
   */
  public boolean equals(Object other) {
    return this == other;
  }

  public int hashCode()
  {
    return Objects.hash(new Object[] { _protocol, _rpc, Double.valueOf(_timeout), Double.valueOf(_maxRetryTimeInterval) });
  }

  /**
   * Uses the RemotingName value on the protocol when it is non-empty, and otherwise the protocol's
   * simple class name.
   */
  private String getServiceName()
  {
    RemotingName name = (RemotingName)_protocol.getAnnotation(RemotingName.class);
    if (name != null) {
      String result = name.value();
      if (!TextUtils.isEmpty(result)) {
        return result;
      }
    }

    return _protocol.getSimpleName();
  }

  private String getMethodName(Method method) {
    return method.getName();
  }

  private boolean methodNameEquals(Method method, String expectedMethodName)
  {
    return getMethodName(method).equals(expectedMethodName);
  }

  /**
   * Proxy.getInvocationHandler throws IllegalArgumentException when the other object is not a
   * proxy instance.
   */
  private boolean equalsInternal(Object proxy, Object other)
  {
    return Proxy.getInvocationHandler(proxy).equals(Proxy.getInvocationHandler(other));
  }

  private int hashCodeInternal(Object proxy) {
    return Proxy.getInvocationHandler(proxy).hashCode();
  }
}
