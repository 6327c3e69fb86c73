package com.pelmeria.android.component.checkout.steps

import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Reports checkout failures as dialogs. handleError moves to the UI thread through the dispatcher.
 * The createErrorDialog overloads show the dialog right away, so callers must already be on the UI
 * thread. Completion runs only when the dialog is closed.
 */
@ProductId
interface CheckoutErrorHandler {

    /**
     * Handle the error with a dialog box, an action will be performed on the dialog box closing
     * @param exception the exception to handle
     * @param dispatcher dispatcher to be used to show the dialog on ui thread
     * @param completion action to be performed on dialog box closing
     */
    fun handleError(exception: Exception, dispatcher: UiDispatcher, completion: () -> Unit)

    /**
     * Create a dialog box using the specified resource ids
     * @param titleId the dialog box title id
     * @param messageId the dialog box message id
     * @param completion an action to be performed on dialog box dismissal
     */
    fun createErrorDialog(titleId: Int, messageId: Int, completion: () -> Unit)

    /**
     * Create a dialog box using the specified title resource id and message text
     * @param titleId the dialog box title id
     * @param message the dialog box message, none is set when null
     * @param completion an action to be performed on dialog box dismissal
     */
    fun createErrorDialog(titleId: Int, message: String?, completion: () -> Unit)
}
