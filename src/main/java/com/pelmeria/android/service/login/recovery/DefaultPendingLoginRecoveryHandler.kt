/*
 * Finishes a login left pending at app start by running the app-wide login service's login with
 * the supplied presentation strategy, then reports to the recovery caller through completion.
 */
package com.pelmeria.android.service.login.recovery

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * RecoveryHandler that attempts to finish the previously requested login operation
 */
@Product(path = "commerce",productId = PendingLoginRecoveryHandler::class)
@ProductId
open class DefaultPendingLoginRecoveryHandler : PendingLoginRecoveryHandler {

    override fun recover(presentationStrategy: PresentationStrategy, completion: (success: Boolean) -> Unit) {

        App.getInstance().loginService.login(presentationStrategy) { result ->

            Log.d("APPSTART", "login recovery: ${result}")

            // LoggedIn or Canceled report true straight from the login callback; any other result
            // also reports true, but only after being posted to the main looper's queue.
            if (result == LoginService.LoginResult.LoggedIn
                    || result == LoginService.LoginResult.Canceled) {
                completion(true)
            } else {
                Handler(Looper.getMainLooper()).post { completion(true) }
            }
        }
    }
}
