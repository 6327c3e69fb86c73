package com.pelmeria.android.service.login.process

import com.pelmeria.android.App
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Suppress("unused")
@Product(path = "commerce", productId = LogoutProcess::class)
class DefaultLogoutProcess : LogoutProcess {

    //=========================================================================================
    // Injections
    //=========================================================================================

    @Inject
    private lateinit var factory: ComponentFactory

    //=========================================================================================
    // Implementation LogoutProcess
    //=========================================================================================

    /**
     * Synchronizes the session roles and logs out with an app restart.
     */
    override fun logout() = syncAndLogout(restart = true)

    /**
     * Synchronizes the session roles and logs out without an app restart. [completion] receives
     * whether the logout succeeded.
     */
    override fun logout(completion: (Boolean) -> Unit) = syncAndLogout(restart = false, completion = completion)

    //=========================================================================================
    // Logout
    //=========================================================================================

    //-- Logout --

    private fun logout(restart: Boolean, completion: ((Boolean) -> Unit)?) {
        if(restart) {
            App.instance.loginService.logoutWithRestart(createLogoutCompletion(restart, completion))
        } else {
            App.instance.loginService.logoutWithoutRestart(createLogoutCompletion(restart, completion))
        }
    }

    //-- Synchronize and logout --

    private fun syncAndLogout(restart: Boolean, completion: ((Boolean) -> Unit)? = null) {

        // The error dialog's logout action logs out directly, without syncing again, keeping the
        // same restart mode and completion.
        val errorController = LogoutErrorController(logoutAction = { logout(restart, completion) })
        // The sync shows this controller; it is dismissed here once the sync ends, whether it
        // succeeded or failed.
        val controller = factory.create(LogoutSyncController::class.java)
        val domains = CoreService.domains.activeAndSelectedSessionRoles()

        CoreService.sync.syncRoles(domains, controller, errorController) { success ->
            if (success) {
                logout(restart) { logoutSuccess ->
                    completion?.invoke(logoutSuccess)
                    // The dismissal is posted to the controller's view, so if that view is null
                    // the controller is not dismissed.
                    controller.view?.post { controller.dismiss() }
                }
            } else {
                // A failed sync ends the process without logging out, and the completion receives
                // false.
                completion?.invoke(false)
                controller.dismiss()
            }
        }
    }

    // Anything other than a completed logout triggers another logout attempt
    private fun createLogoutCompletion(restart: Boolean, completion: ((Boolean) -> Unit)?): LoginService.LoginCompletion =
            LoginService.LoginCompletion { result ->
                when(result) {
                    LoginService.LoginResult.LoggedOut -> completion?.invoke(true)
                    else -> logout(restart, completion)
                }
            }

}
