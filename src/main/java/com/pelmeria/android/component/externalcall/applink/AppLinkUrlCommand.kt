package com.pelmeria.android.component.externalcall.applink

import android.content.Context

import com.pelmeria.android.component.externalcall.UrlCommand
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.user.account.Account

/**
 * Command for URLs that are not deep links; it completes immediately without doing anything
 */
class AppLinkUrlCommand : UrlCommand {
    /**
     * Whether the URL handler requires a completed reconstruction. Always false.
     */
    override val requiresReconstruction: Boolean = false

    /**
     * Event governing completed reconstructions
     */
    override var reconstructionHandler: EventHandler? = null

    /**
     * Handle the command provided. Calls the completion directly without an error.
     */
    override fun handle(context: Context, completion: (Exception?) -> Unit) {
        // The completion runs synchronously inside handle, so the caller's completion logic
        // finishes before handle returns.
        completion(null)
    }

    /**
     * Checks if the account has the required permissions, which is always the case.
     * @param account the account to check
     * @return Whether the account has the necessary permissions
     */
    override fun hasPermissions(account: Account): Boolean {
        // Always true, so this command never triggers a login or a permission error.
        return true
    }
}
