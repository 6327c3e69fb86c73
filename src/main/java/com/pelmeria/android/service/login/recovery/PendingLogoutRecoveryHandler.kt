/*
 * Completes a pending session logout at app start by asking the app-wide login service to log out
 * without restarting, then signalling the recovery caller.
 */
package com.pelmeria.android.service.login.recovery

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.RecoveryHandler
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * RecoveryHandler that completes the session logout operation
 */
@Product(path = "commerce", productId = PendingLogoutRecoveryHandler::class)
@ProductId
internal class PendingLogoutRecoveryHandler : RecoveryHandler {


    override fun recover(presentationStrategy: PresentationStrategy, completion: (success: Boolean) -> Unit) {
        // Completion receives true whenever logoutWithoutRestart invokes its callback.
        App.getInstance().loginService.logoutWithoutRestart({ completion(true) })
    }
}
