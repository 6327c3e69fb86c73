package com.pelmeria.android.component.externalcall

import android.content.Context

import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.user.account.Account

/**
 * <p>
 * Represents a command derived from an URL.
 * </p>
 */
interface UrlCommand {
    /**
     * Whether the performing of the command requires to reconstruct the application.
     */
    val requiresReconstruction: Boolean

    /**
     * A reference to an event handler property for the application to be reconstructed
     */
    var reconstructionHandler: EventHandler?

    /**
     * Handle the command. If an error occurs, completion callback is called with the error
     */
    fun handle(context: Context, completion: (Exception?) -> Unit)

    /**
     * Checks if the account has the required permissions
     * @param account the account to check
     * @return Whether the account has the necessary permissions
     */
    fun hasPermissions(account: Account): Boolean
}
