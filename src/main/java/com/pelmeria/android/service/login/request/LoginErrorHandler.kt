package com.pelmeria.android.service.login.request

/**
 * Takes over a failed login request, e.g. a rejected silent login.
 */
interface LoginErrorHandler {
    fun handleError(exception: Exception)
}
