package com.pelmeria.android.component.remoting;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates proxies of remote services. The create* methods return a plain proxy whose calls block;
 * the createAsync* methods also run the given execution in the background with the remoting error
 * handler (retry, re-login, error dialogs) around it. Timeouts are in milliseconds.
 */
@ProductId
public interface RemotingServiceFactory {

    /**
     * Whether a request that fails with a network error after it started may be cancelled by the
     * user; passed on to the error handler. It is write-only.
     */
    void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean value);

    <T> T create(Class<T> service);

    <T> T createWithTimeout(Class<T> service, double timeoutMs);

    <T> T createWithTimeoutAndRetry(Class<T> service, double timeoutMs, double retryTimeoutMs);

    <P> P createAsync(Class<P> service, AsyncRemotingExecution<P> remotingExecution);

    /**
     * executeOnError runs when the error handler gives up on the request.
     */
    <P> P createAsync(Class<P> service, AsyncRemotingExecution<P> remotingExecution, Runnable executeOnError);

    <P> P createAsyncWithTimeout(Class<P> service, AsyncRemotingExecution<P> remotingExecution, double timeoutMs);

    <P> P createAsyncWithTimeout(Class<P> service, AsyncRemotingExecution<P> remotingExecution, Runnable executeOnError, double timeoutMs);

    <P> P createAsyncWithTimeoutAndRetry(Class<P> service, AsyncRemotingExecution<P> remotingExecution, double timeoutMs, double retryTimeoutMs);

    <P> P createAsyncWithTimeoutAndRetry(Class<P> service, AsyncRemotingExecution<P> remotingExecution, Runnable executeOnError,
                                         double timeoutMs, double retryTimeoutMs);
}
