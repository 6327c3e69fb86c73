/*
 * Turns checkout order failures into a titled alert shown on the UI thread, which runs a
 * completion callback when dismissed. handleError chooses the title and message from the
 * exception, then calls a createErrorDialog overload. Both overloads pass a message step to the
 * protected builder, which adds the title, an OK button and the dismiss listener. The injected
 * context must be set before any dialog is built.
 */
package com.pelmeria.android.component.checkout.steps

import android.app.AlertDialog
import android.content.Context

import com.pelmeria.android.common.AlertDialogBuilder
import com.pelmeria.android.component.checkout.remoting.FatalOrderException
import com.pelmeria.android.component.checkout.remoting.OrderException
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = CheckoutErrorHandler::class)
class DefaultCheckoutErrorHandler : CheckoutErrorHandler {

    @Inject private lateinit var context: Context

    override fun handleError(exception: Exception, dispatcher: UiDispatcher, completion: () -> Unit) {
        // Only OrderException and FatalOrderException are handled; for any other exception no
        // dialog appears and completion is never called.
        if (exception is OrderException) {
            // A null or empty displayMessage falls back to the generic order_error_msg resource.
            if (exception.displayMessage.isNullOrEmpty()) {
                dispatcher.onUiThread { createErrorDialog(R.string.order_error_title, R.string.order_error_msg, completion) }
            } else {
                dispatcher.onUiThread { createErrorDialog(R.string.order_error_title, exception.displayMessage, completion) }
            }
        } else if (exception is FatalOrderException) {
            if (exception.displayMessage.isNullOrEmpty()) {
                dispatcher.onUiThread { createErrorDialog(R.string.fatal_order_error_title, R.string.order_error_msg, completion) }
            } else {
                dispatcher.onUiThread { createErrorDialog(R.string.fatal_order_error_title, exception.displayMessage, completion) }
            }
        }
    }

    override fun createErrorDialog(titleId: Int, messageId: Int, completion: () -> Unit) =
            createErrorDialog(titleId, completion,
                    {
                        it.setMessage(messageId)
                    }
            )

    override fun createErrorDialog(titleId: Int, message: String?, completion: () -> Unit) =
            createErrorDialog(titleId, completion,
                    {
                        // A null message leaves the dialog with only a title and button.
                        if (message != null) it.setMessage(message)
                        it
                    })

    /**
     * messageSetter runs first on a new builder and must return it, because the title, button and
     * dismiss listener are chained onto its result.
     */
    protected fun createErrorDialog(titleId: Int, completion: () -> Unit, messageSetter: (AlertDialog.Builder) -> AlertDialog.Builder) =
            messageSetter.invoke(AlertDialogBuilder(context))
                    .setTitle(titleId)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener { completion.invoke() }
                    .create()
                    .show()
}
