/*
 * Reified-generic shortcuts over RemotingServiceFactory, so callers can write
 * factory.create<Service>() instead of passing a Class. Each function passes the type argument's
 * Java class as the first argument to the member method with the same name. All other arguments
 * are forwarded unchanged and in the same order. The async variants use P both for that class and
 * for the AsyncRemotingExecution type, which keeps the execution and the returned object on one
 * type.
 */
package com.pelmeria.android.component.remoting

inline fun <reified T> RemotingServiceFactory.create(): T =
    this.create(T::class.java)

inline fun <reified T> RemotingServiceFactory.createWithTimeout(timeout: Double): T =
    this.createWithTimeout(T::class.java, timeout)

inline fun <reified T> RemotingServiceFactory.createWithTimeoutAndRetry(timeout: Double, retryMaxDuration: Double): T =
    this.createWithTimeoutAndRetry(T::class.java, timeout, retryMaxDuration)

inline fun <reified P> RemotingServiceFactory.createAsync(execution: AsyncRemotingExecution<P>): P =
    this.createAsync(P::class.java, execution)

inline fun <reified P> RemotingServiceFactory.createAsync(execution: AsyncRemotingExecution<P>, errorCompletion: Runnable): P =
    this.createAsync(P::class.java, execution, errorCompletion)

inline fun <reified P> RemotingServiceFactory.createAsyncWithTimeout(execution: AsyncRemotingExecution<P>, timeout: Double): P =
    this.createAsyncWithTimeout(P::class.java, execution, timeout)

inline fun <reified P> RemotingServiceFactory.createAsyncWithTimeout(execution: AsyncRemotingExecution<P>, errorCompletion: Runnable, timeout: Double): P =
    this.createAsyncWithTimeout(P::class.java, execution, errorCompletion, timeout)

inline fun <reified P> RemotingServiceFactory.createAsyncWithTimeoutAndRetry(execution: AsyncRemotingExecution<P>, timeout: Double, retryMaxDuration: Double): P =
    this.createAsyncWithTimeoutAndRetry(P::class.java, execution, timeout, retryMaxDuration)

inline fun <reified P> RemotingServiceFactory.createAsyncWithTimeoutAndRetry(execution: AsyncRemotingExecution<P>, errorCompletion: Runnable, timeout: Double, retryMaxDuration: Double): P =
    this.createAsyncWithTimeoutAndRetry(P::class.java, execution, errorCompletion, timeout, retryMaxDuration)
