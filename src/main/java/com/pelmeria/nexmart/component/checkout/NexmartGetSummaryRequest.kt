/*
 * Fetches the order summary of a checkout from the backend and reports the result to one delegate.
 * assemble must run first to obtain the remoting factory and error handler, and setCheckoutModel
 * must supply the model before execute. execute resets per-run state, registers itself as the
 * loading dialog's cancel listener and starts an async CheckoutService call. Results come back
 * through notifyRequestSuccess, notifyRequestError or notifyRequestFatalError, each muted once the
 * user cancels. Each run logs at most one timed event to RemoteLog, because the first log consumes
 * the start time.
 */
package com.pelmeria.nexmart.component.checkout

import android.content.DialogInterface
import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.component.checkout.model.CheckoutData
import com.pelmeria.android.component.checkout.model.CheckoutModel
import com.pelmeria.android.component.checkout.remoting.CheckoutService
import com.pelmeria.android.component.checkout.remoting.FatalOrderException
import com.pelmeria.android.component.checkout.remoting.OrderException
import com.pelmeria.android.component.checkout.steps.CheckoutErrorHandler
import com.pelmeria.android.component.checkout.steps.CheckoutRequest
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate
import com.pelmeria.android.component.checkout.steps.summary.GetSummaryRequest
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.android.ifxcore.util.RemoteLog
import com.pelmeria.android.model.user.order.OrderDetail
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

private const val TIMEOUT = 300.0
private const val CAN_CANCEL = true
private const val KEY_GET_SUMMARY_CANCELLED = "checkout.getsummary.cancelled"
private const val KEY_GET_SUMMARY_ERROR = "checkout.getsummary.error"
private const val KEY_GET_SUMMARY_SUCCESSFUL = "checkout.getsummary.successful"

/**
 * Requests the order summary for a checkout.
 *
 * The method [setCheckoutModel] must be called and the model must contain [CheckoutData] and a checkout ID.
 * The checkout data and the checkout ID are sent with each summary request to the backend.
 */
@Product(path = "commerce/wholesale/nexmart", productId = GetSummaryRequest::class)
class NexmartGetSummaryRequest : CheckoutRequest<OrderDetail>, ComponentAssembly, DialogInterface.OnCancelListener, GetSummaryRequest {
    private lateinit var remotingServiceFactory: RemotingServiceFactory
    private lateinit var checkoutErrorHandler: CheckoutErrorHandler
    /**
     * Only replaced by a non-empty ID from setCheckoutModel, so a later model without an ID keeps
     * the earlier one.
     */
    private var checkoutId: String? = null
    private var checkoutModel: CheckoutModel? = null
    private var currentTask: CheckoutService? = null
    private var delegate: CheckoutRequestDelegate<OrderDetail>? = null

    /**
     * Per-run state, reset in execute: a recorded exception blocks a success notification, and
     * isCanceled mutes every guarded notification. timeStarted is both the log start time and a
     * flag that this run has not been logged yet.
     */
    private var occurredException: Exception? = null
    private var isCanceled: Boolean = false
    private var timeStarted: Long? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        remotingServiceFactory = factory.create(RemotingServiceFactory::class.java)
        remotingServiceFactory.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(CAN_CANCEL)
        checkoutErrorHandler = factory.create(CheckoutErrorHandler::class.java)
    }

    override fun setDelegate(delegate: CheckoutRequestDelegate<OrderDetail>) {
        this.delegate = delegate
    }

    override fun execute() {
        timeStarted = System.currentTimeMillis()
        isCanceled = false
        occurredException = null
        FontLoadDialog.setOnCancelListener(this)

        currentTask = remotingServiceFactory.createAsyncWithTimeout(
            CheckoutService::class.java,
            { checkoutService, uiThreadDispatcher ->
                try {
                    val orderDetail = sendRequest(checkoutService)
                    remoteLog(KEY_GET_SUMMARY_SUCCESSFUL)
                    // Success is passed back through the UI thread dispatcher before the delegate
                    // sees it.
                    uiThreadDispatcher.onUiThread {
                        notifyRequestSuccess(orderDetail)
                    }
                } catch (orderException: OrderException) {
                    remoteLog(KEY_GET_SUMMARY_ERROR, orderException.formatted())
                    occurredException = orderException
                    // The handler receives the dispatcher and a callback; this branch reports
                    // onRequestError, the fatal branch below reports onRequestFatalError.
                    checkoutErrorHandler.handleError(orderException, uiThreadDispatcher) {
                        this.notifyRequestError()
                    }
                } catch (fatalOrderException: FatalOrderException) {
                    remoteLog(KEY_GET_SUMMARY_ERROR, fatalOrderException.formatted())
                    occurredException = fatalOrderException
                    checkoutErrorHandler.handleError(fatalOrderException, uiThreadDispatcher) {
                        this.notifyRequestFatalError()
                    }
                } catch (exception: Exception) {
                    remoteLog(KEY_GET_SUMMARY_ERROR, exception.formatted())
                    // Other exceptions are logged and rethrown, leaving them to the remoting
                    // factory; no delegate method is called from here.
                    throw exception
                } finally {
                    // Cleared on every outcome, so a cancel after the call has finished does not
                    // cancel a finished task.
                    currentTask = null
                }
            },
            { this.notifyRequestError() },
            TIMEOUT)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Logs the cancel with its duration; timeStarted is then null, so the task's own outcome
        // is not logged afterwards.
        remoteLog(KEY_GET_SUMMARY_CANCELLED)
        timeStarted = null
        isCanceled = true
        currentTask?.cancel()
        currentTask = null

        // Called directly, not through notifyRequestError, because isCanceled is already true and
        // would suppress it.
        delegate?.onRequestError(this)
    }

    override fun setCheckoutModel(model: CheckoutModel) {
        checkoutModel = model
        if (!model.checkoutId.isNullOrEmpty()) {
            checkoutId = model.checkoutId
        }
    }

    private fun notifyRequestSuccess(response: OrderDetail) {
        if (!isCanceled && occurredException == null) {
            delegate?.onRequestSuccess(this, response)
        }
    }

    internal fun notifyRequestError() {
        if (!isCanceled) {
            delegate?.onRequestError(this)
        }
    }

    internal fun notifyRequestFatalError() {
        if (!isCanceled) {
            delegate?.onRequestFatalError(this)
        }
    }

    private fun getCheckoutData(): CheckoutData {
        // Throws IllegalStateException when setCheckoutModel was never called. This surfaces
        // inside the async task as an unexpected exception that is logged and rethrown.
        if (checkoutModel == null) {
            throw IllegalStateException("The checkout model must be passed to this request.")
        }
        return checkoutModel!!.checkoutData
    }

    private fun getCheckoutId(): String {
        // The ID only comes from a model, so an empty ID here means no model with an ID was ever
        // set.
        if (checkoutId.isNullOrEmpty()) {
            throw IllegalStateException("This request is missing the checkout ID. Either pass the checkout ID or the model to the request.")
        }
        return checkoutId!!
    }

    @Throws(OrderException::class, FatalOrderException::class)
    private fun sendRequest(checkoutService: CheckoutService): OrderDetail {
        val resourceBacked = checkoutService.getSummary(getCheckoutData(), getCheckoutId())
        val responseInner = OrderDetail()
        responseInner.setResourceInstance(resourceBacked, false)
        return responseInner
    }

    private fun remoteLog(key: String, error: String? = null) {
        // For example, a start at 1000 ms and a log at 4500 ms record duration.ms 3500 and clear
        // timeStarted; any further call in that run returns here.
        val startTime = timeStarted ?: return
        timeStarted = null
        var context = mutableMapOf<String, Any>("duration.ms" to (System.currentTimeMillis() - startTime))
        if (error != null) {
            context["error"] = error
        }
        RemoteLog.logEvent(key, context)
    }

    private fun OrderException.formatted(): String {
        return "OrderException(message = '${message}', displayMessage = '${displayMessage}')"
    }

    private fun FatalOrderException.formatted(): String {
        return "FatalOrderException(message = '${message}', displayMessage = '${displayMessage}')"
    }

    /**
     * Fallback format for unexpected exceptions, naming the concrete class, for example
     * IOException(message = 'x').
     */
    private fun Exception.formatted(): String {
        return "${this::class.java.simpleName}(message = '${message}')"
    }
}
