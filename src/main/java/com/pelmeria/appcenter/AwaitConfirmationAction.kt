package com.pelmeria.appcenter

/**
 * Passes the user's answer about pending crash reports (Crashes.SEND, ALWAYS_SEND or DONT_SEND)
 * on to App Center.
 */
internal object AwaitConfirmationAction : (Int) -> Unit {
    override fun invoke(userConfirmation: Int) = AppCenterConfiguration.notifyUserConfirmation(userConfirmation)
}
