package com.pelmeria.android.service.login.request

import com.pelmeria.android.service.login.LogoutResponseHandler
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface LogoutRequest {
    /**
     * Closes the session [sessionId] on the server in the background; [responseHandler] (may be
     * null) is told on the UI thread when the request is done, whether or not the server took it.
     */
    fun async(sessionId: String?, responseHandler: LogoutResponseHandler?)
}
