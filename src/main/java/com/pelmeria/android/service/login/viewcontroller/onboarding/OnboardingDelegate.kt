/*
 * Callback through which onboarding hands control back to app start, passing a skipLogin flag.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding

interface OnboardingDelegate {

    fun continueAppStart(skipLogin: Boolean)
}
