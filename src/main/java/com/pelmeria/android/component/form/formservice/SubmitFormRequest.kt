/*
 * Submits form values through an asynchronous remote FormService and reports the outcome to a
 * callback as a success flag plus an optional acknowledge message. assemble must run before
 * execute, because it sets the remoting factory. The pending service is kept in currentTask so
 * cancel can reach it; success, FormException and the failure callback all clear it. On
 * FormException an error dialog is shown on the UI thread, and completion gets false only after
 * the user dismisses it.
 */
package com.pelmeria.android.component.form.formservice

import android.content.Context
import com.pelmeria.android.common.AlertDialogBuilder
import com.pelmeria.android.component.form.result.FormValues
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = SubmitFormRequest::class)
@ProductId
class SubmitFormRequest : ComponentAssembly {

    @Inject
    private lateinit var context: Context

    private lateinit var remotingServiceFactory: RemotingServiceFactory
    private var currentTask: FormService? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        remotingServiceFactory = factory.create(RemotingServiceFactory::class.java)
    }

    fun execute(formValues: FormValues, completion: (Boolean, String?) -> Unit) {
        // The first lambda gets the service and a UI dispatcher and posts completion to the UI
        // thread; the second lambda calls completion with false directly, on whatever thread
        // invokes it.
        currentTask = remotingServiceFactory.createAsync<FormService>(FormService::class.java, { formService, uiDispatcher ->
            try {
                val acknowledgeMessage = formService.submitForm(formValues)
                currentTask = null
                uiDispatcher.onUiThread { completion(true, acknowledgeMessage) }
            } catch (e: FormException) {
                currentTask = null
                uiDispatcher.onUiThread {
                    showErrorDialog(R.string.form_error_title, e.displayMessage, {
                        completion(false, null)
                    })
                }
            }
        }, {
            currentTask = null
            completion(false, null)
        })
    }


    /**
     * Falls back to the form_error_msg string when no display message came back; the OK button
     * runs completion before closing the dialog.
     */
    private fun showErrorDialog(title: Int, displayMessage: String?, completion: () -> Unit) {
        val message = displayMessage ?: context.getString(R.string.form_error_msg)
        AlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                completion()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    fun cancel() {
        currentTask?.cancel()
    }


}
