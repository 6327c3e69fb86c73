/*
 * Shows a received push notification as a modal alert dialog with its title and text and an OK
 * button. If the notification carries an action URI that the URL command handler accepts, the
 * dialog also gets an open button that passes the URI to that handler. The component factory
 * builds this class, and assemble creates the command handler. The context and eventHandler
 * setters forward their values to that handler, so assemble must run before either property is
 * set. However the dialog closes, the server is told the message was opened.
 */
package com.pelmeria.android.component.externalcall.notification

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import com.pelmeria.android.component.externalcall.UrlCommandHandler
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.service.push.notification.model.RegularNotification
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
@Product(path = "commerce", productId = RemotePushNotificationHandler::class)
class RemotePushNotificationHandler : ComponentAssembly {

    private lateinit var urlCommandHandler: UrlCommandHandler

    /**
     * Setting this before assemble throws, because the setter touches the lateinit
     * urlCommandHandler. createDialogBuilder builds the dialog with this context, so set it before
     * calling handleRemoteNotication.
     */
    var context: Context? = null
        get
        set(context) {
            field = context
            urlCommandHandler.context = context
        }
    /**
     * Like context, this is forwarded to the command handler on every set, so it also needs
     * assemble to have run first.
     */
    var eventHandler: EventHandler? = null
        set(eventHandler) {
            field = eventHandler
            urlCommandHandler.eventHandler = eventHandler
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        urlCommandHandler = factory.create(UrlCommandHandler::class.java)
    }

    fun handleRemoteNotication(notification: RegularNotification) {
        val actionURI = notification.actionURI
        val builder = createDialogBuilder(notification)
        if (actionURI != null) {
            val actionURL = Uri.parse(actionURI)
            // URIs the command handler cannot handle get no open button, so the dialog offers only
            // OK.
            if (urlCommandHandler.canHandle(actionURL)) {
                builder.setPositiveButton(R.string.dialog_choice_open) { dialog, _ ->
                    dialog.dismiss()
                    urlCommandHandler.handle(Uri.parse(actionURI))
                }
            }
        }
        val alertDialog = builder.create()
        // An outside tap cannot close the dialog, so the user has to choose one of its buttons.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    protected fun createDialogBuilder(notification: RegularNotification): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(notification.title)
        builder.setMessage(notification.text)
        builder.setNeutralButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        // The listener runs on every dismissal, whichever button closed the dialog, so the opened
        // report does not depend on the user's choice.
        builder.setOnDismissListener {
            notifyServerOfOpenedMessage(notification)
        }
        return builder
    }

    private fun notifyServerOfOpenedMessage(notification: RegularNotification) {
        PushMessageHandledServerCall.sendCall(notification.messageId, PushMessageHandledServerCall.MessageAction.OPENED)
    }


}
