/*
 * Contract for a cancellable, asynchronous login with an optional custom error handler; the
 * completion receives LoginResultData, or null when the login ends without a result.
 */
package com.pelmeria.android.service.login.request

import com.pelmeria.android.service.login.LoginResultData
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface LoginRequest {
    fun cancel()

    fun async(loginData: LoginData, password: String, completion: LoginRequestCompletion)

    fun async(loginData: LoginData, password: String, completion: LoginRequestCompletion, errorHandler: LoginErrorHandler)

    interface LoginRequestCompletion {
        fun completed(response: LoginResultData?)
    }
}
