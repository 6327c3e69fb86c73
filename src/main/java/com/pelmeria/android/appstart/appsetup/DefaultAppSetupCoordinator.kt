/*
 * Runs the first-start setup. It shows the onboarding screen, lets the user log in or skip login,
 * and then picks a shop, either automatically or through a shop selection screen. It hands the
 * chosen shop to the caller's completion. assemble must run first to build the view controllers
 * and services, and startSetup then stores the presentation, shop list and completion that the
 * later callbacks read. The flow moves on through the onboarding's continueAppStart, the login
 * listener's onLoggedIn or the shop selection's didSelectShop, and each path that ends in finish
 * delivers the result once.
 */
package com.pelmeria.android.appstart.appsetup

import android.os.Handler
import android.os.Looper
import com.pelmeria.android.appstart.login.AppStartLoginPresentationStrategy
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.login.LoginListener
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingDelegate
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingViewController
import com.pelmeria.android.service.shopselection.SelectableShopsStrategy
import com.pelmeria.android.service.shopselection.ShopSelectionConfiguration
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory

/**
 * This is a coordinator that works together with the onboarding view controller
 * or USES "PRESENTATION".. it shows some screen and a login form to the user and
 * receives the result of that..
 *
 */
class DefaultAppSetupCoordinator : AppSetupCoordinator(), ComponentAssembly, OnboardingDelegate, ShopSelectionDelegate, LoginListener {

    private lateinit var onboardingViewController: OnboardingViewController
    private lateinit var selectableShopsStrategy : SelectableShopsStrategy
    private lateinit var shopNavigationController : DefaultNavigationController
    private lateinit var shopSelectionViewController : ShopSelectionViewController
    private lateinit var loginService: LoginService
    private lateinit var shopSelectionConfiguration: ShopSelectionConfiguration
    private var presentation: AppStartPresentation? = null
    /**
     * Cleared after its first call in finish, so a second path reaching finish reports nothing.
     */
    private var completion: ((AppSetupResult) -> (Unit))? = null
    /**
     * Empty until startSetup sets it; showShopSelectionIfNeeded filters this list through
     * selectableShopsStrategy before offering it.
     */
    private var shopConfigurations : List<ShopConfiguration> = listOf()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        onboardingViewController = factory.create(OnboardingViewController::class.java)
        onboardingViewController.setHasAnimation(true)
        onboardingViewController.setDelegate(this)

        // used to decide automatically if we will see shop selection
        // depends also by configuration
        selectableShopsStrategy = factory.create(SelectableShopsStrategy::class.java)

        shopSelectionViewController = factory.create(ShopSelectionViewController::class.java)
        shopSelectionViewController.shopSelectionDelegate = this
        shopSelectionViewController.canCancelShopSelection = false

        // we are creating a new navigation controller
        shopNavigationController = DefaultNavigationController(false)
        // and add it to be the initial view controller
        shopNavigationController.initialViewController = shopSelectionViewController

        val defaultNavigationBarStyle = factory.create(AppStartNavigationBarStyle::class.java)
        shopNavigationController.defaultNavigationBarStyle = defaultNavigationBarStyle

        loginService     = factory.create(LoginService::class.java)
        shopSelectionConfiguration = factory.create(ShopSelectionConfiguration::class.java)
    }

    override fun didCancelShopSelection() {
    }

    /**
     * Must be called after assemble; it stores the presentation that later steps dereference with
     * !!, so those steps throw a NullPointerException if this was never called.
     */
    override fun startSetup(presentation: AppStartPresentation, shopConfigurations: List<ShopConfiguration>, completion: (AppSetupResult) -> (Unit)) {
        this.presentation = presentation
        this.shopConfigurations = shopConfigurations
        this.completion = completion
        // A login from elsewhere while the onboarding is shown (a link's) continues the setup as the onboarding's does.
        loginService.addLoginListener(this)
        presentation.presentModal(onboardingViewController)
    }

    override fun onLoggedIn() {
        // Stops listening so that further logins do not schedule shop selection again.
        loginService.removeLoginListener(this)
        // Waits 300 ms on the main thread before choosing or showing a shop.
        showShopSelectionIfNeeded(300)
    }

    override fun continueAppStart(skipLogin: Boolean) {
        // The onboarding has answered, so logins from elsewhere no longer need to drive the setup.
        loginService.removeLoginListener(this)

        if (skipLogin) {
            // Skipping login goes straight to shop selection with no delay.
            loginService.setSkipLogin()
            showShopSelectionIfNeeded()
        } else {
            val presentation = presentation!!
            // Only a LoggedIn result continues; any other result leaves the setup waiting, with
            // the completion still pending.
            loginService.login(AppStartLoginPresentationStrategy(presentation)) { result ->
                if (result == LoginService.LoginResult.LoggedIn) {
                    showShopSelectionIfNeeded(300)
                }
            }
        }
    }

    override fun didSelectShop(selectedShop: ShopConfiguration) {
        val presentation = presentation!!
        // The shop selection modal is dismissed before the result is delivered.
        presentation.dismiss(shopNavigationController)
        finish(selectedShop)
    }

    private fun showShopSelectionIfNeeded() {
        // Only the shops allowed by the strategy are offered or auto-selected.
        var restrictedShops = selectableShopsStrategy.selectableShops(shopConfigurations.toTypedArray())

        // With autoSelectShop off, shop is always null, so the selection screen is shown.
        val shop : ShopConfiguration? = if (shopSelectionConfiguration.autoSelectShop)
            autoSelectShop(restrictedShops)
            else
                null

        // A non-null pick finishes at once, and no selection screen is shown.
        if (shop != null)
        {
            finish(shop)
        } else {
            shopSelectionViewController.setShopConfigurations(restrictedShops)

            val presentation = presentation!!
            presentation.presentModal(shopNavigationController)
        }
    }

    private fun showShopSelectionIfNeeded(delay : Int) {
        // Posted to the main looper so the UI work runs on the main thread; the delay is in
        // milliseconds, so 300 waits 0.3 seconds.
        Handler(Looper.getMainLooper()).postDelayed({
            showShopSelectionIfNeeded()
        }, delay.toLong())
    }

    private fun finish(selectedShop: ShopConfiguration) {
        val result = AppSetupResult(selectedShop)
        // After an earlier finish the completion is null, so this call does nothing.
        completion?.invoke(result)
        completion = null
    }
}
