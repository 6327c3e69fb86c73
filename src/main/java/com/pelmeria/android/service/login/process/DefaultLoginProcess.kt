/*
 * Runs the in-app login and then syncs the active and selected session roles. It reports through
 * one of two callbacks. A login result other than LoggedIn skips the sync and reports failure.
 */
package com.pelmeria.android.service.login.process

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Login screen and sync screen share one [LoginProcessPresentationStrategy]: the sync is started
 * from the login completion, before the login screen is dismissed, so both close together when the
 * sync ends.
 */
@Product(path = "commerce", productId = LoginProcess::class)
class DefaultLoginProcess : LoginProcess {

    @Inject
    private lateinit var factory: ComponentFactory

    /**
     * Both outcomes map to the same completion, so a caller of this form cannot tell success from
     * failure.
     */
    override fun login(activity: ActivityBase, completion: Runnable) =
        login(activity, { completion.run() }, { completion.run() })

    override fun login(activity: ActivityBase, success: () -> Unit, failure: () -> Unit) {
        val presentationStrategy = LoginProcessPresentationStrategy()
        // The callback runs when the login service finishes. Only LoggedIn goes on to the sync.
        App.getInstance().loginService.login(presentationStrategy) { result ->
            if (result == LoginService.LoginResult.LoggedIn) {
                // Both controllers are created with the activity that was passed to login.
                val syncController = factory.create(SyncController::class.java, activity)
                syncController.setPresentationStrategy(presentationStrategy)
                val errorController = factory.create(SyncErrorController::class.java, activity)
                // success runs only if the sync reports true. A false result calls failure even
                // though the user is logged in by then.
                CoreService.sync.syncRoles(CoreService.domains.activeAndSelectedSessionRoles(), syncController, errorController) { synced ->
                    if (synced) success() else failure()
                }
            } else {
                failure()
            }
        }
    }
}
