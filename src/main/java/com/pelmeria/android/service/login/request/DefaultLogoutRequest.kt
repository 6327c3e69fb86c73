/*
 * Sends the server logout for a session as a background remoting call. It always reports
 * completion to the optional handler on the UI thread. assemble must run before async, because it
 * sets the service factory.
 */
package com.pelmeria.android.service.login.request

import android.util.Log
import com.pelmeria.android.component.remoting.AsyncRemotingExecution
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.android.service.login.LogoutResponseHandler
import com.pelmeria.android.service.login.remoting.RPCLoginService
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * The app has already logged out locally, so a failed request is only logged: the session then
 * ends on the server by itself.
 */
@Product(path = "commerce", productId = LogoutRequest::class)
class DefaultLogoutRequest : LogoutRequest, ComponentAssembly {

    private lateinit var remotingServiceFactory: RemotingServiceFactory

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        remotingServiceFactory = factory.create(RemotingServiceFactory::class.java)
    }

    override fun async(sessionId: String?, responseHandler: LogoutResponseHandler?) {
        // Without a session there is nothing to close. The handler is told at once, on the calling
        // thread, and no request is made.
        if (sessionId == null) {
            responseHandler?.logoutRequestCompleted()
            return
        }
        remotingServiceFactory.createAsync(RPCLoginService::class.java, AsyncRemotingExecution<RPCLoginService> { service, uiDispatcher ->
            try {
                service.logout(sessionId)
            } catch (e: Exception) {
                Log.w("IFXShop", "Logout request failed: $e")
            }
            // This is posted to the UI thread whether the call succeeded or failed.
            uiDispatcher.onUiThread { responseHandler?.logoutRequestCompleted() }
        })
    }
}
