/*
 * Runs one remote checkout call on an async service from the remoting factory and reports the
 * outcome to a delegate. execute clears the cancel flag and stored exception, makes this request
 * the loading dialog's cancel listener, and runs the subclass's sendRequest. A result is posted to
 * the UI thread; an OrderException or FatalOrderException is stored and passed to the error
 * handler, which then triggers an error or fatal-error notification. Cancelling the dialog sets a
 * flag that later notifications check. assemble must run before execute, and setCheckoutModel
 * before getCheckoutData or getCheckoutId.
 */
package com.pelmeria.android.component.checkout.steps;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.pelmeria.android.App;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public abstract class CheckoutRequestBase<Response, Service extends Cancelable> implements CheckoutRequest<Response>, ComponentAssembly, DialogInterface.OnCancelListener
{
    private RemotingServiceFactory _remotingServiceFactory;
    private CheckoutErrorHandler _checkoutErrorHandler;
    private CheckoutRequestDelegate<Response> _delegate;
    private Service _currentTask;
    private Class<Service> _serviceClass;
    private Exception _occurredException;
    private CheckoutModel _checkoutModel;
    private String _checkoutId;
    private boolean _isCanceled;
    private boolean _canCancel;

    /**
     * canCancel is handed to the remoting factory in assemble and decides whether a request that
     * hit a network error can still be cancelled after execution started.
     */
    protected CheckoutRequestBase(Class<Service> service, boolean canCancel)
    {
        _serviceClass = service;
        _canCancel = canCancel;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context)
    {
        _remotingServiceFactory = componentFactory.create(RemotingServiceFactory.class);
        _remotingServiceFactory.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(_canCancel);
        _checkoutErrorHandler = componentFactory.create(CheckoutErrorHandler.class);
    }

    @Override
    public final void setDelegate(CheckoutRequestDelegate<Response> delegate)
    {
        _delegate = delegate;
    }

    @Override
    public final void execute()
    {
        // Both are reset so one instance can be executed again; a leftover flag or exception would
        // otherwise suppress the success notification.
        _isCanceled = false;
        _occurredException = null;

        // Cancelling the loading dialog now calls onCancel on this request.
        FontLoadDialog.setOnCancelListener(this);

        // The lambda does the work on the created service; notifyRequestError is handed to the
        // factory as a separate callback.
        _currentTask = _remotingServiceFactory.createAsync(_serviceClass, (service, dispatcher) -> {
            try {
                Response result = sendRequest(service);

                // The result is delivered through the dispatcher so the delegate is called on the
                // UI thread.
                dispatcher.onUiThread(() -> notifyRequestSuccess(result));
            } catch (OrderException | FatalOrderException exception) {
                // Stored before the handler runs, so getOccurredException reports it and
                // notifyRequestSuccess stays silent for this run.
                _occurredException = exception;

                // The handler gets the dispatcher and a completion callback; the callback picks
                // fatal or normal error by the exception's type and returns null to fit the
                // callback's return type.
                _checkoutErrorHandler.handleError(exception, dispatcher, () -> {
                    if (exception instanceof FatalOrderException) {
                        notifyRequestFatalError();
                    } else {
                        notifyRequestError();
                    }

                    return null;
                });
            } finally {
                // Cleared in finally, on success and failure, so onCancel does not cancel a task
                // that already ended.
                _currentTask = null;
            }
        }, this::notifyRequestError);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Set first so notifications from a task still finishing are dropped, since each notify
        // method checks this flag.
        _isCanceled = true;

        if (_currentTask != null) {
            _currentTask.cancel();
        }

        if (_delegate != null) {
            _delegate.onRequestError(this);
        }
    }

    public final void setCheckoutModel(CheckoutModel checkoutModel)
    {
        _checkoutModel = checkoutModel;

        // An empty ID in the model keeps any ID set earlier; the model itself is still replaced.
        if (!TextUtils.isEmpty(_checkoutModel.checkoutId)) {
            _checkoutId = _checkoutModel.checkoutId;
        }
    }

    public final Exception getOccurredException()
    {
        return _occurredException;
    }

    /**
     * Subclasses perform the remote call here; throwing either order exception sends the flow to
     * the error handler instead of the success path.
     */
    abstract protected Response sendRequest(Service service) throws OrderException, FatalOrderException;

    protected void notifyRequestSuccess(Response result)
    {
        // All three must hold: for example, a request cancelled after its call returned, or one
        // with a stored exception, reports no success.
        if (_delegate != null && !_isCanceled && _occurredException == null) {
            _delegate.onRequestSuccess(this, result);
        }
    }

    protected void notifyRequestError()
    {
        if (_delegate != null && !_isCanceled) {
            _delegate.onRequestError(this);
        }
    }

    protected void notifyRequestFatalError()
    {
        if (_delegate != null && !_isCanceled) {
            _delegate.onRequestFatalError(this);
        }
    }

    protected final CheckoutData getCheckoutData()
    {
        // Fails when setCheckoutModel was never called.
        if (_checkoutModel == null) {
            throw new IllegalStateException("The checkout model must be passed to this request.");
        }

        return _checkoutModel.checkoutData;
    }

    protected final String getCheckoutId()
    {
        // Fails for both a null and an empty ID.
        if (TextUtils.isEmpty(_checkoutId)) {
            throw new IllegalStateException("This request is missing the checkout ID. Either pass the checkout ID or the model to the request.");
        }

        return _checkoutId;
    }

    protected final void setOccurredException(Exception occurredException)
    {
        _occurredException = occurredException;
    }

    protected final CheckoutRequestDelegate<Response> getDelegate()
    {
        return _delegate;
    }

    protected final boolean isCancelled()
    {
        return _isCanceled;
    }

    protected final App getApp()
    {
        return App.getInstance();
    }

    /**
     * Wraps the Runnable into the handler's value-returning callback, which returns null.
     */
    protected final void createErrorDialog(@StringRes int titleRes, @StringRes int messageRes, Runnable okHandler)
    {
        _checkoutErrorHandler.createErrorDialog(titleRes, messageRes, () -> {
            okHandler.run();
            return null;
        });
    }

    protected final void createErrorDialog(@StringRes int titleRes, String message, Runnable okHandler)
    {
        _checkoutErrorHandler.createErrorDialog(titleRes, message, () -> {
            okHandler.run();
            return null;
        });
    }
}
