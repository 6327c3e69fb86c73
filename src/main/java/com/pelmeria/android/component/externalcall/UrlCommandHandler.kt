package com.pelmeria.android.component.externalcall

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.user.account.Account
import com.pelmeria.android.service.login.process.LoginProcess
import com.pelmeria.android.service.reconstructlock.ReconstructLockService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * A preprocessor that can interpret an URL as an abstract command and execute it
 */
@Product(
    path = "commerce",
    productId = UrlCommandHandler::class
)
@ProductId
class UrlCommandHandler : ComponentAssembly {
    /**
     * The context used for handling commands and showing dialogs
     */
    var context: Context? = null
    /**
     * An event handler for deferred URL Commands.
     */
    var eventHandler: EventHandler? = null
    private lateinit var loginProcess: LoginProcess
    private lateinit var urlCommandFactory: UrlCommandFactory

    /**
     * Assemble the component with the given context
     * @param context the context to assemble for
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        loginProcess = factory.create(LoginProcess::class.java)
        urlCommandFactory = factory.create(UrlCommandFactory::class.java)
    }

    /**
     * Whether the URL can be handled now: no other command is active and the command is
     * either permitted or the user is not logged in yet.
     */
    fun canHandle(url: Uri): Boolean {
        if (activeUrlCommand != null) {
            return false
        }

        val account: Account = App.getInstance().account
        // This command is only used for the permission check; handle(url) creates a new one.
        val urlCommand: UrlCommand = urlCommandFactory.createUrlCommand(url)

        // A user who is not logged in passes, so that handle can offer the login before checking
        // permissions again.
        return urlCommand.hasPermissions(account) || !App.getInstance().loginService.isLoggedIn()
    }

    /**
     * Deletes the deferred URL Command.
     */
    fun discardDeferredUrlCommand() {
        deferredUrlCommand = null
    }

    /**
     * Whether the URL command handler has deferred an URL command that he will perform after
     * a reconstruction.
     */
    fun hasDeferredUrlCommand(): Boolean = deferredUrlCommand != null

    /**
     * Handle the command provided.
     */
    fun handle(url: Uri) {
        if (activeUrlCommand != null) {
            showActionInProgressError()
            return
        }
        val urlCommand = urlCommandFactory.createUrlCommand(url)
        activeUrlCommand = urlCommand
        handle(urlCommand, true)
    }

    /**
     * Handle a previously deferred URL command that is waiting for a reconstruction.
     */
    fun handleDeferredUrlCommand() {
        activeUrlCommand = deferredUrlCommand
        discardDeferredUrlCommand()
        // Precondition: a command must be deferred (check hasDeferredUrlCommand), otherwise the !!
        // throws. The deferred value is copied into activeUrlCommand before being cleared. Login
        // is not offered again here.
        handle(activeUrlCommand!!, false)
    }

    private fun handle(urlCommand: UrlCommand, loginIfRequired: Boolean) {
        val account: Account = App.getInstance().account
        if (!urlCommand.hasPermissions(account)) {

            if (loginIfRequired && !App.getInstance().loginService.isLoggedIn()) {
                // Both the success and failure callbacks retry with loginIfRequired false. A
                // second failed permission check therefore ends in the permission error instead of
                // another login prompt. context must be an ActivityBase here.
                loginProcess.login(
                    context as ActivityBase, { handle(urlCommand, false) },
                    { handle(urlCommand, false) }
                )
            } else {
                discardActiveUrlCommand()
                showPermissionError()
            }
            return
        }

        if (urlCommand.requiresReconstruction) {
            // Assigned even when eventHandler is null, so the command never keeps a handler from
            // an earlier run.
            urlCommand.reconstructionHandler = eventHandler
            if (eventHandler == null) {
                // Without an event handler the command is stored and can be triggered later
                // through handleDeferredUrlCommand.
                discardActiveUrlCommand()
                // Overwrites any previously deferred command; only one is kept.
                deferredUrlCommand = urlCommand
                return
            } else {
                if (ReconstructLockService.isReconstructLocked()) {
                    discardActiveUrlCommand()
                    showReconstructionError()
                    return
                }
            }
        }

        showLoadingScreen()
        // Requires a non-null context. The active command is cleared before the loading screen is
        // dismissed, so the handler accepts new URLs again once this completes.
        urlCommand.handle(context!!) { e: Exception? ->
            discardActiveUrlCommand()
            dismissLoadingScreen()
            if (e != null) {
                // Errors without a message show a generic "action not possible" dialog.
                showError(e.message ?: context!!.getString(R.string.dialog_message_action_not_possible))
            }
        }
    }

    private fun discardActiveUrlCommand() {
        activeUrlCommand = null
    }

    private fun dismissLoadingScreen() {
        FontLoadDialog.dismiss()
    }

    private fun showActionInProgressError() {
        val errorMessage =
            context!!.getString(R.string.dialog_message_action_not_possible) + " " + context!!.getString(
                R.string.action_in_progress
            )
        showError(errorMessage)
    }

    private fun showError(errorMessage: String) {
        // Posted to the main looper so that callers on any thread can show the dialog.
        Handler(Looper.getMainLooper()).post {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(R.string.error)
            builder.setMessage(errorMessage)
            builder.setPositiveButton(R.string.ok, null)
            builder.create().show()
        }
    }

    private fun showLoadingScreen() {
        FontLoadDialog.show(context, false)
    }

    private fun showPermissionError() {
        val errorMessage = context!!.getString(R.string.dialog_message_action_not_permitted)
        showError(errorMessage)
    }

    private fun showReconstructionError() {
        val errorMessage =
            context!!.getString(R.string.dialog_message_action_not_possible) + " " + ReconstructLockService.getLockMessage()
        showError(errorMessage)
    }

    /**
     * Because these are static, a command started through any handler instance blocks canHandle
     * and handle on every other instance until it finishes.
     */
    companion object {
        // shared by all handler instances
        private var activeUrlCommand: UrlCommand? = null
        private var deferredUrlCommand: UrlCommand? = null
    }
}
