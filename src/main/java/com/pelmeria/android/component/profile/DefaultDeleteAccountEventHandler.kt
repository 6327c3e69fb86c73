/*
 * Handles the delete-account event by asking the remote AccountService for an account deletion URL
 * and opening it through the URL event handler. assemble must run before handleEvent, since it
 * fills the two lateinit collaborators; the context is injected. A loading dialog stays up during
 * the request, and its cancel action calls cancel on the object createAsync returns.
 */
package com.pelmeria.android.component.profile

import android.content.Context
import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.events.OpenUrlEvent
import com.pelmeria.android.event.handler.url.UrlEventHandler
import com.pelmeria.android.service.login.viewcontroller.resetpassword.AccountService
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(
    productId = DeleteAccountEventHandler::class,
    path = "commerce")
@ProductId
class DefaultDeleteAccountEventHandler : DeleteAccountEventHandler, ComponentAssembly {

    @Inject
    private lateinit var _context : Context

    private lateinit var _remoteServiceFactory: RemotingServiceFactory
    private lateinit var _urlEventHandler: UrlEventHandler

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        _urlEventHandler = factory.create(UrlEventHandler::class.java)
        _remoteServiceFactory = factory.create(RemotingServiceFactory::class.java)
    }

    /**
     * Claims only DeleteAccountEvent and returns true once the request starts; any other event
     * returns false.
     */
    override fun handleEvent(event: Event): Boolean
        = if (event is DeleteAccountEvent) {
            requestAccountDeletionURL()
            true
         } else {
            false
         }

    private fun requestAccountDeletionURL()
    {
        // The first callback reads accountDeletionURL from the service, then switches to the UI
        // thread to dismiss the dialog and open the URL; the third argument only dismisses the
        // dialog.
        _remoteServiceFactory.createAsync(AccountService::class.java,
                { task, uiDispatcher ->
                    val accountDeletionUrl = task.accountDeletionURL
                    uiDispatcher.onUiThread{
                        FontLoadDialog.dismiss()
                        openURL(accountDeletionUrl)
                    } },
                FontLoadDialog::dismiss).apply {
                    FontLoadDialog.show(_context) { cancel() }
        }
    }

    private fun openURL(urlString : String)
    {
        _urlEventHandler.handleEvent(OpenUrlEvent(urlString))
    }
}
