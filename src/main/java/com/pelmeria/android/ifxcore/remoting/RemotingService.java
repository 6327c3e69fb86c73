package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Creates proxies of remote service interfaces. Each call on a proxy is sent through the RPC and
 * waits for its result; business errors are resolved to exception classes through the registry.
 * Timeouts are in seconds.
 */
public class RemotingService {

    private static final double DEFAULT_TIMEOUT = 30;

    private final RPC _rpc;
    private final NamedResourceRegistry _namedResourceRegistry;
    private final Set<RemoteInvocationHandler<?>> _handlers = Collections.newSetFromMap(new WeakHashMap<>());

    public RemotingService(RPC rpc, NamedResourceRegistry namedResourceRegistry) {
        _rpc = rpc;
        _namedResourceRegistry = namedResourceRegistry;
    }

    public <T> T createProxy(Class<T> protocol) {
        return createProxyWithTimeout(protocol, DEFAULT_TIMEOUT);
    }

    public <T> T createProxyWithTimeout(Class<T> protocol, double timeout) {
        return createProxyWithTimeoutAndRetry(protocol, timeout, 0);
    }

    /**
     * @param maxRetryPeriod how long failed calls are retried.
     */
    public <T> T createProxyWithTimeoutAndRetry(Class<T> protocol, double timeout, double maxRetryPeriod) {
        RemoteInvocationHandler<T> handler = new RemoteInvocationHandler<>(_rpc, _namedResourceRegistry, protocol, timeout,
                maxRetryPeriod);
        synchronized (_handlers) {
            _handlers.add(handler);
        }
        return protocol.cast(Proxy.newProxyInstance(protocol.getClassLoader(), new Class<?>[] { protocol }, handler));
    }

    /**
     * Stops the RPC and releases callers waiting on the proxies; later calls fail as cancelled.
     */
    public void quit() {
        synchronized (_handlers) {
            for (RemoteInvocationHandler<?> handler : _handlers) {
                handler.invalidate();
            }
        }
        _rpc.quit();
    }
}
