/*
 * Creates client proxies for remote services from the core remoting service. The synchronous
 * variants only return a proxy. The async variants create the proxy on the caller's thread, run
 * the caller's execution on a background task, and return the proxy at once. A failed execution
 * goes to the error handler with a retry runnable that repeats the same execution on the same
 * proxy, plus the caller's optional error callback. A dispatcher that posts to the main thread is
 * handed to executions and the error handler.
 */
package com.pelmeria.android.component.remoting;

import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.remoting.error.RemotingErrorHandler;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = RemotingServiceFactory.class)
public class DefaultRemotingServiceFactory implements RemotingServiceFactory, ComponentAssembly {

	/**
	 * Fetched once in the constructor; every proxy from this factory comes from this one service.
	 */
	private final RemotingService _remotingService;
	private final UiDispatcher _uiDispatcher;

	/**
	 * Null until assemble runs, so setCanCancel... and any async failure need assemble to have
	 * happened first.
	 */
	private RemotingErrorHandler _errorHandler;

	public DefaultRemotingServiceFactory() {
		_remotingService = CoreService.INSTANCE.getRemoting();
		// Posting through a main-looper Handler lets background executions and error handling run
		// code on the UI thread.
		_uiDispatcher = new Handler(Looper.getMainLooper())::post;
	}

	@Override
	public void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean value) {
		_errorHandler.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(value);
	}

	@Override
	public <T> T create(Class<T> service) {
		return _remotingService.createProxy(service);
	}

	@Override
	public <T> T createWithTimeout(Class<T> service, double timeoutMs) {
		return _remotingService.createProxyWithTimeout(service, timeoutMs);
	}

	@Override
	public <T> T createWithTimeoutAndRetry(Class<T> service, double timeoutMs, double retryTimeoutMs) {
		return _remotingService.createProxyWithTimeoutAndRetry(service, timeoutMs, retryTimeoutMs);
	}

	@Override
	public <P> P createAsync(Class<P> service, AsyncRemotingExecution<P> remotingExecution) {
		// The proxy is created through a ProxyCreator so one internal path serves all timeout and
		// retry variants.
		return createAsyncInternally(remotingExecution, () -> _remotingService.createProxy(service));
	}

	@Override
	public <P> P createAsync(Class<P> service, AsyncRemotingExecution<P> remotingExecution, Runnable executeOnError) {
		return createAsyncInternally(remotingExecution, () -> _remotingService.createProxy(service), executeOnError);
	}

	@Override
	public <P> P createAsyncWithTimeout(Class<P> service, AsyncRemotingExecution<P> remotingExecution, double timeoutMs) {
		return createAsyncInternally(remotingExecution, () -> _remotingService.createProxyWithTimeout(service, timeoutMs));
	}

	@Override
	public <P> P createAsyncWithTimeout(Class<P> service, AsyncRemotingExecution<P> remotingExecution, Runnable executeOnError,
										double timeoutMs) {
		return createAsyncInternally(remotingExecution, () -> _remotingService.createProxyWithTimeout(service, timeoutMs), executeOnError);
	}

	@Override
	public <P> P createAsyncWithTimeoutAndRetry(Class<P> service, AsyncRemotingExecution<P> remotingExecution,
												double timeoutMs, double retryTimeoutMs) {
		return createAsyncInternally(remotingExecution, () -> _remotingService.createProxyWithTimeoutAndRetry(service, timeoutMs, retryTimeoutMs));
	}

	@Override
	public <P> P createAsyncWithTimeoutAndRetry(Class<P> service, AsyncRemotingExecution<P> remotingExecution,
												Runnable executeOnError, double timeoutMs, double retryTimeoutMs) {
		return createAsyncInternally(remotingExecution, () -> _remotingService.createProxyWithTimeoutAndRetry(service, timeoutMs, retryTimeoutMs),
				executeOnError);
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_errorHandler = factory.create(RemotingErrorHandler.class);
	}

	private <P> P createAsyncInternally(AsyncRemotingExecution<P> remotingExecution, ProxyCreator<P> proxyCreator) {
		// A null error callback later selects the handleError overload without it.
		return createAsyncInternally(remotingExecution, proxyCreator, null);
	}

	private <P> P createAsyncInternally(AsyncRemotingExecution<P> remotingExecution, ProxyCreator<P> proxyCreator, Runnable executeOnError) {
		// The proxy is built synchronously and returned right after the execution is scheduled, so
		// the caller gets it before the execution finishes.
		P proxy = proxyCreator.create();
		execute(remotingExecution, proxy, executeOnError);
		return proxy;
	}

	private <P> void execute(AsyncRemotingExecution<P> remotingExecution, P proxy, Runnable executeOnError) {
		new AsyncExecutor().execute(() -> {
			try {
				// Runs on the AsyncExecutor's background thread, with the dispatcher available for
				// UI-thread work.
				remotingExecution.execute(proxy, _uiDispatcher);

			} catch (Exception e) {
				// A retry calls execute again with the same proxy and callback, which schedules a
				// new background task; a failed retry produces another retry runnable.
				Runnable executeOnRetry = () -> execute(remotingExecution, proxy, executeOnError);
				// Without a caller callback, only the retry runnable is passed to the error
				// handler.
				if (executeOnError == null) {
					_errorHandler.handleError(e, _uiDispatcher, executeOnRetry);
				} else {
					_errorHandler.handleError(e, _uiDispatcher, executeOnRetry, executeOnError);
				}
			}
		});
	}

	private interface ProxyCreator<P> {
		P create();
	}

	/**
	 * A new instance is created for every execution, including each retry.
	 */
	private static class AsyncExecutor extends AsyncTask<Runnable, Void, Void> {

		@Override
		protected Void doInBackground(Runnable... params) {
			// Only the first runnable is run; any others are ignored.
			if (params != null && params.length > 0) {
				params[0].run();
			}
			return null;
		}

	}

}
