/*
 * Makes login mandatory during app start. enforceLogin stores the presentation and completion and
 * shows the onboarding screen, and the onboarding's continueAppStart callback starts the login.
 * The completion runs only after a LoggedIn result and is then cleared so it runs once. assemble
 * must run before enforceLogin.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.android.appstart.login.AppStartLoginPresentationStrategy
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingDelegate
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingViewController
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = RequiredLoginCoordinator::class)
open class DefaultRequiredLoginCoordinator : RequiredLoginCoordinator, ComponentAssembly, OnboardingDelegate {
    private lateinit var onboardingViewController: OnboardingViewController
    private lateinit var loginService: LoginService
    private var presentation: AppStartPresentation? = null
    /**
     * Stays set after any login result other than LoggedIn, so a later successful login can still
     * complete the flow.
     */
    private var completion: (() -> (Unit))? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        onboardingViewController = factory.create(OnboardingViewController::class.java)
        onboardingViewController.setHasAnimation(true)
        onboardingViewController.setDelegate(this)
        loginService     = factory.create(LoginService::class.java)
    }

    override fun enforceLogin(presentation: AppStartPresentation, completion: () -> (Unit)) {
        this.presentation = presentation
        this.completion = completion
        presentation.presentModal(onboardingViewController)
    }

    override fun continueAppStart(skipLogin: Boolean) {
        if (skipLogin) {
            // A skip choice from the onboarding is rejected with an IllegalStateException, because
            // login is required here.
            throw IllegalStateException("Login is required -> skipping Login is not allowed")
        } else {
            // Throws if enforceLogin has not stored a presentation yet.
            val presentation = presentation!!
            loginService.login(AppStartLoginPresentationStrategy(presentation)) { result ->
                if (result == LoginService.LoginResult.LoggedIn) {
                    completion?.invoke()
                    // Clearing it makes a second LoggedIn result do nothing.
                    completion = null
                }
            }
        }
    }
}
