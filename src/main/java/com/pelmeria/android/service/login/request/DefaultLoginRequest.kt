/*
 * Sends a login to the remote login service asynchronously and delivers the outcome through the UI
 * dispatcher. Once assemble has supplied the remoting factory and error handler, each async call
 * goes through doAsync, which builds an execution block in execute and keeps the created service
 * so cancel can stop it. Successes complete with a LoginResultData. Failures go to the caller's
 * LoginErrorHandler if one was given, and otherwise to a login error dialog or the shared remoting
 * error handler.
 */
package com.pelmeria.android.service.login.request

import android.text.TextUtils
import com.pelmeria.android.App
import com.pelmeria.android.component.remoting.AsyncRemotingExecution
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.android.component.remoting.error.RemotingErrorHandler
import com.pelmeria.android.service.analytics.TrackAction
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.service.analytics.model.LoginErrorCode
import com.pelmeria.android.service.login.LoginResultData
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.android.service.login.logindata.MultiRegionLoginData
import com.pelmeria.android.service.login.remoting.LoginException
import com.pelmeria.android.service.login.remoting.RPCLoginService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import kotlin.properties.Delegates

@Product(path = "commerce", productId = LoginRequest::class)
class DefaultLoginRequest : LoginRequest, ComponentAssembly {

    /**
     * Holds the service from the latest doAsync, and each call overwrites it, so cancel reaches
     * only that request. It stays null until the first call, so cancel does nothing before then.
     */
    private var asyncTask: RPCLoginService? = null

    /**
     * Delegates.notNull throws IllegalStateException if this is read before assemble sets it, so
     * assemble must run before any async call.
     */
    private var remotingServiceFactory: RemotingServiceFactory by Delegates.notNull<RemotingServiceFactory>()
    private var remotingErrorHandler: RemotingErrorHandler by Delegates.notNull<RemotingErrorHandler>()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        remotingServiceFactory = factory.create(RemotingServiceFactory::class.java)
        remotingErrorHandler = factory.create(RemotingErrorHandler::class.java)
    }

    override fun cancel() {
        asyncTask?.cancel()
    }

    override fun async(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion) {
        doAsync(loginData, password, completion, null)
    }

    override fun async(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion, errorHandler: LoginErrorHandler) {
        doAsync(loginData, password, completion, errorHandler)
    }

    private fun doAsync(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion, errorHandler: LoginErrorHandler?) {
        asyncTask = remotingServiceFactory.createAsync(RPCLoginService::class.java, execute(loginData, password, completion, errorHandler))
    }

    private fun execute(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion, errorHandler: LoginErrorHandler?): AsyncRemotingExecution<RPCLoginService> {

        val principal = loginData.principal
        val tenantId = App.getInstance().coreServiceConfig.tenantId

        // This check sits outside the execution block, so a missing principal throws
        // IllegalArgumentException to the async caller at once, before any remote call is created.
        requireNotNull(principal, { "Principal is required" })

        return AsyncRemotingExecution<RPCLoginService> { service, uiDispatcher ->
            try {

                val shopDomainId = (loginData as? MultiRegionLoginData)?.shopDomainId

                // Only MultiRegionLoginData with a non-null shopDomainId sends the tenant and shop
                // domain. Any other LoginData, or a null shopDomainId, uses principal and password
                // alone.
                val result = if (shopDomainId != null)
                    service.login(principal, password, tenantId, shopDomainId)
                else
                    service.login(principal, password)

                val responseData = LoginResultData(loginData, password, result)

                uiDispatcher.onUiThread { completion.completed(responseData) }

            } catch (e: LoginException) {

                // Every LoginException is tracked as an authentication failure on the UI thread,
                // whether or not a custom handler then takes it.
                uiDispatcher.onUiThread {
                    App.getInstance().tracker.trackEvent(TrackCategory.Credentials,
                            TrackContext.Account, TrackAction.Login, LoginErrorCode.ERROR_AUTHENTICATION)
                }

                val handled = handleError(e, uiDispatcher, errorHandler)

                if (!handled) {
                    // With no custom handler the error dialog is shown, and completion gets null
                    // only after the user presses OK.
                    uiDispatcher.onUiThread { showLoginErrorDialog(e, Runnable { completion.completed(null) }) }
                }

            } catch (e: Exception) {

                val handled = handleError(e, uiDispatcher, errorHandler)

                if (!handled) {
                    // The retry action reruns doAsync with the same data but without the custom
                    // error handler. The abort action completes with null.
                    remotingErrorHandler.handleError(e, uiDispatcher,
                            Runnable { doAsync(loginData, password, completion, null) },
                            Runnable { completion.completed(null) })
                }

            }
        }
    }

    /**
     * Returns true once the handler call is posted, before it has run. With no handler it returns
     * false, so callers fall back to their default paths.
     */
    private fun handleError(exception: Exception, uiDispatcher: UiDispatcher, errorHandler: LoginErrorHandler?): Boolean {
        errorHandler ?: return false

        uiDispatcher.onUiThread { errorHandler.handleError(exception) }

        return true
    }

    private fun showLoginErrorDialog(exception: LoginException, completion: Runnable) {
        // Without a dialog builder, completion runs at once and nothing is shown.
        val builder = App.getInstance().createAlertDialogBuilder() ?: run {
            completion.run()
            return
        }

        builder.setTitle(R.string.login_invalid_error_title)

        val message = exception.displayMessage
        // TextUtils.isEmpty treats null and empty alike, so either falls back to the generic
        // invalid-login message.
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(R.string.login_invalid_error_msg)
        } else {
            builder.setMessage(message)
        }

        builder.setPositiveButton(R.string.ok) { dialog, which -> completion.run() }
        // The dialog can only close through OK, which is what runs completion.
        builder.setCancelable(false)
        builder.create().show()
    }
}
