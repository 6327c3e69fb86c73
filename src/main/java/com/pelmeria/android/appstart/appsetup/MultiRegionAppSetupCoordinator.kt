/*
 * Runs app-start setup when the user must choose among several shops. startSetup stores the
 * presentation, shop list and completion, then shows a modal shop-selection stack filtered by the
 * selectable-shops strategy. Choosing a shop may switch the app language and restart the
 * presentation with a localized context. It then builds the onboarding controller and the login
 * presentation strategy from that context and presents onboarding. Onboarding's continueAppStart
 * either skips login or logs in with the shop's domain id prefilled, and finish passes the chosen
 * shop to the completion. The lateinit fields require assemble, then startSetup, then
 * didSelectShop, in that order.
 */
package com.pelmeria.android.appstart.appsetup

import android.content.Context
import com.pelmeria.android.appstart.login.AppStartLoginPresentationStrategy
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.configuration.GeneralConfiguration
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.localization.LocalizationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.android.service.login.logindata.MultiRegionLoginData
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingDelegate
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingViewController
import com.pelmeria.android.service.shopselection.SelectableShopsStrategy
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.annotations.Inject
import java.util.Locale

class MultiRegionAppSetupCoordinator : AppSetupCoordinator(), ComponentAssembly, OnboardingDelegate,
    ShopSelectionDelegate {

    /**
     * Set in startSetup; showShopSelection reads it, so it must not run earlier.
     */
    private lateinit var shopConfigurations: List<ShopConfiguration>
    /**
     * Null until didSelectShop; finish and prefilledLoginDataWithSelectedShop force-unwrap it, so
     * they may only run after a shop was chosen.
     */
    private var selectedShop: ShopConfiguration? = null
    /**
     * Cleared after the first invocation, so a later finish call reports nothing.
     */
    private var completion: ((AppSetupResult) -> Unit)? = null

    private lateinit var presentation: AppStartPresentation
    private lateinit var loginService: LoginService
    private lateinit var selectableShopsStrategy: SelectableShopsStrategy
    /**
     * Assigned in assembleLocalizedControllers, so it exists only after a shop selection.
     */
    private lateinit var loginPresentationStrategy: AppStartLoginPresentationStrategy
    private lateinit var generalConfiguration: GeneralConfiguration
    private lateinit var shopSelectionController: ShopSelectionViewController
    private lateinit var onboardingController: OnboardingViewController
    /**
     * Stack shown modally by showShopSelection, with the shop selection controller as its root.
     */
    private val navigationController = DefaultNavigationController(false)

    @Inject
    private lateinit var context: Context

    /**
     * Registering this object as delegate is what routes didSelectShop here.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        generalConfiguration = factory.create(GeneralConfiguration::class.java)
        loginService = factory.create(LoginService::class.java)
        selectableShopsStrategy = factory.create(SelectableShopsStrategy::class.java)
        shopSelectionController = factory.create(ShopSelectionViewController::class.java)
        shopSelectionController.setShopSelectionDelegate(this)
        navigationController.setDefaultNavigationBarStyle(factory.create(AppStartNavigationBarStyle::class.java))
        // The root is fixed here; showShopSelection only replaces the shop list it displays.
        navigationController.setInitialViewController(shopSelectionController)
    }

    override fun startSetup(
        presentation: AppStartPresentation,
        shopConfigurations: List<ShopConfiguration>,
        completion: (AppSetupResult) -> Unit
    ) {
        this.presentation = presentation
        this.shopConfigurations = shopConfigurations
        this.completion = completion
        showShopSelection()
    }

    override fun continueAppStart(skipLogin: Boolean) {
        // Skipping marks the login service and completes setup immediately, without any login UI.
        if (skipLogin) {
            loginService.setSkipLogin()
            finish()
        } else {
            this.loginService.login(
                prefilledLoginDataWithSelectedShop(),
                loginPresentationStrategy
            ) {
                // Only a LoggedIn result completes setup; any other result leaves the completion
                // pending.
                if (it == LoginService.LoginResult.LoggedIn) {
                    finish()
                }
            }
        }
    }

    override fun didSelectShop(selectedShop: ShopConfiguration) {
        this.selectedShop = selectedShop
        // Controllers use the injected context unless the language is switched below.
        var localizedContext = context

        // Example: shop language "de" with current locale "en" switches only under the Shop
        // strategy. A null shop language also differs and falls back to the device's default
        // language.
        if (selectedShop.language != Localization.locale.language) {
            if (generalConfiguration.localizationStrategy == LocalizationStrategy.Shop) {
                Localization.setLanguage(selectedShop.language ?: Locale.getDefault().language)
                localizedContext = Localization.applyLocale(context)
                // Change locale and restart AppStartPresentation with the localized context
                restartPresentation(localizedContext)
            }
        }
        // Runs after any restart, so onboarding and login are built with the context the restarted
        // presentation uses.
        assembleLocalizedControllers(localizedContext)

        presentation.present(onboardingController, true)
    }

    private fun assembleLocalizedControllers(localizedContext: Context) {
        // Built through the shared Factory instance with the localized context, not through the
        // assembly factory.
        onboardingController = Factory.instance.create(OnboardingViewController::class.java, localizedContext)
        onboardingController.setHasAnimation(false)
        onboardingController.setDelegate(this)

        loginPresentationStrategy = AppStartLoginPresentationStrategy(this.presentation,
            localizedContext)

    }

    override fun didCancelShopSelection() {
    }

    private fun finish() {
        val result = AppSetupResult(selectedShop!!)
        completion?.invoke(result)
        completion = null
    }

    private fun prefilledLoginDataWithSelectedShop(): LoginData {
        val selectedShop = this.selectedShop!!

        return MultiRegionLoginData(
            shopDomainId = selectedShop.domainId
        )
    }

    /**
     * The presentation is stopped before being started again with the new context.
     */
    private fun restartPresentation(localizedContext: Context) {
        presentation.stop()
        presentation.start(localizedContext)
    }

    private fun showShopSelection() {
        // The strategy takes an array and returns the subset shown, which replaces the
        // controller's list.
        val shops = selectableShopsStrategy.selectableShops(shopConfigurations.toTypedArray())
        shopSelectionController.shopConfigurations = shops
        presentation.presentModal(navigationController)
    }
}
