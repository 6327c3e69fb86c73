/*
 * Runs a modal shop change. changeShop shows a shop selection screen; picking a different shop
 * switches the language, may log out and back in, clears the model cache, selects the new shop's
 * domains per role and syncs them, then reports Changed through the stored completion. Before
 * switching, a ShopChangeRecoveryHandler is registered with the old domains and language, and it
 * is removed on success or on back-out. The completion field also acts as a running flag, so only
 * one change runs at a time, and assemble must run before changeShop.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.App
import com.pelmeria.android.appstart.appsetup.AppStartNavigationBarStyle
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.process.LogoutProcess
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.function.BooleanCompletion

/**
 * Both addHandler and removeHandler use this label, so they must stay the same value.
 */
private const val RECOVERY_HANDLER_LABEL = "ShopChangeRecovery"

@ProductId
@Product(productId = ShopChangeProcess::class, path = "commerce")
class ShopChangeProcess: ComponentAssembly, ShopSelectionDelegate {

    @Inject private lateinit var factory: ComponentFactory

    private lateinit var shopChangeStrategy: ShopChangeStrategy

    private lateinit var logoutProcess: LogoutProcess
    /**
     * Read once in assemble; requiresReLogin combines it with the login state to decide on logout
     * and login.
     */
    private var shopChangeRequiresReauthentication: Boolean = false
    private lateinit var shopSelectionController: ShopSelectionViewController
    private lateinit var shopSelectionNavigationController: DefaultNavigationController

    /**
     * Set only while a change is in progress; changeShop ignores calls while it is set and
     * dismissAndFinish clears it.
     */
    private var completion: ShopSelectionService.ShopSelectionCompletion? = null
    private var currentShopConfiguration: ShopConfiguration? = null

    /**
     * Makes this object the selection screen's delegate with cancel allowed, wraps the screen in a
     * navigation container and creates the strategy that picks the affected roles and their domain
     * keys.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        this.logoutProcess = factory.create(LogoutProcess::class.java)
        this.shopChangeRequiresReauthentication =
            factory.create(ShopSelectionConfiguration::class.java).shopChangeRequiresReauthentication

        // show the shop selection view controller inside a navigation container
        this.shopSelectionController = factory.create(ShopSelectionViewController::class.java)
        this.shopSelectionController.setShopSelectionDelegate(this)
        this.shopSelectionController.setCanCancelShopSelection(true)

        this.shopSelectionNavigationController = DefaultNavigationController(false)
        this.shopSelectionNavigationController.setBackNavigationIconMode(3)
        this.shopSelectionNavigationController.setInitialViewController(shopSelectionController)

        val toolbarStyle = factory.create(AppStartNavigationBarStyle::class.java)
        this.shopSelectionNavigationController.setDefaultNavigationBarStyle(toolbarStyle)

        shopChangeStrategy = factory.create(ShopChangeStrategy::class.java)
    }

    /**
     * A call made while a change is running returns at once, and its completion is never invoked.
     * Dismissing the modal from outside is treated as a cancel.
     */
    fun changeShop(shopConfigurations: List<ShopConfiguration>,
                   currentShopConfiguration: ShopConfiguration?,
                   completion: ShopSelectionService.ShopSelectionCompletion) {

        if (this.completion != null) { // process is already running
            return
        }
        IfxAssert.debugAssertNotNull(currentShopConfiguration,"currentShopConfiguration should never be null during shop change")

        this.currentShopConfiguration = currentShopConfiguration
        this.completion = completion

        this.shopSelectionController.setShopConfigurations(shopConfigurations, currentShopConfiguration)
        PresentationService.presentModalView(shopSelectionNavigationController) { this.didCancelShopSelection() }
    }

    override fun didCancelShopSelection() {
        this.dismissAndFinish()
    }

    /**
     * Picking a shop with the current domainId finishes with NoChanges. Otherwise the code
     * registers recovery, switches language, re-logs in if needed, clears the cache, selects
     * domains and syncs. Only a successful sync dismisses with Changed; any failure backs out and
     * leaves the screen open.
     */
    override fun didSelectShop(selectedShop: ShopConfiguration) {
        if (currentShopConfiguration != null && selectedShop.domainId == currentShopConfiguration!!.domainId) {
            dismissAndFinish()
            return
        }

        val affectedRoles = shopChangeStrategy.affectedRoles()
        // Snapshot of each affected role's selected domain before anything changes, for example
        // default -> its current DomainKey. The !! requires every affected role to already have a
        // selection.
        val currentDomainKeys = affectedRoles.associate { Pair(it, CoreService.domains.selectedDomain(it)!!)}

        currentShopConfiguration?.let {old ->
            val recoveryHandler:ShopChangeRecoveryHandler = factory.create(ShopChangeRecoveryHandler::class.java)
            recoveryHandler.setup(currentDomainKeys, old.language!!, requiresReLogin())
            RestartRecovery.defaultRecovery.addHandler(RECOVERY_HANDLER_LABEL, recoveryHandler)
        }

        updateLocalization(selectedShop.language!!)
        doReLoginIfNeeded() { completed ->
            if(completed) {
                CoreService.models.clearCache()
                doSyncIfNeeded(selectDomains(selectedShop)) { synced ->
                    if(synced) {
                        RestartRecovery.defaultRecovery.removeHandler(RECOVERY_HANDLER_LABEL)
                        this.dismissAndFinish(shopChanged = true)
                    } else {
                        backOutToShopSelection()
                    }
                }
            } else {
                backOutToShopSelection()
            }
        }
    }

    /**
     * Reapplies the current shop's language and domains and marks that shop selected again. The
     * modal stays open and the completion stays pending, so the user can pick again or cancel.
     */
    private fun backOutToShopSelection() {
        currentShopConfiguration?.let { current ->
            updateLocalization(current.language!!)
            selectDomains(current)
            shopSelectionController.setSelectedShop(current)
        }
        RestartRecovery.defaultRecovery.removeHandler(RECOVERY_HANDLER_LABEL)
    }

    /**
     * Logs in when reauthentication is configured or the service needs a login; any result except
     * Failure counts as success.
     */
    private fun doLoginIfNeeded(completion: BooleanCompletion) {
        val  loginService = App.getInstance().loginService
        if (shopChangeRequiresReauthentication || loginService.needsLogin()) {
            loginService.login(PresentationService.getPresentationStrategy()) {
                completion.completed(it != LoginService.LoginResult.Failure)
            }
        } else {
            completion.completed(true)
        }
    }

    /**
     * If a re-login is needed, logout must succeed before login is tried; a failed logout reports
     * false.
     */
    private fun doReLoginIfNeeded(completion: BooleanCompletion) {
        if (requiresReLogin()) {
            logoutProcess.logout { didLogout ->
                if(didLogout) {
                    doLoginIfNeeded(completion)
                } else {
                    completion.completed(false)
                }
            }
        } else {
            doLoginIfNeeded(completion)
        }
    }

    /**
     * Syncs when the sync service reports a need or the strategy sets forceSync; otherwise it
     * succeeds at once.
     */
    private fun doSyncIfNeeded(roles: List<String>, completion: BooleanCompletion) {
        if (CoreService.sync.needsSync(roles) || shopChangeStrategy.forceSync) {
            CoreService.sync.syncRoles(roles) { syncResult ->
                completion.completed(syncResult)
            }
        } else {
            completion.completed(true)
        }
    }

    /**
     * Reports first, then dismisses, then resets state so a later changeShop can start. The
     * default false gives NoChanges for a cancel or a same-shop pick.
     */
    private fun dismissAndFinish(shopChanged: Boolean = false) {
        completion?.completed(if(shopChanged) ShopSelectionService.ShopSelectionResult.Changed else ShopSelectionService.ShopSelectionResult.NoChanges)

        PresentationService.dismissModalView(shopSelectionNavigationController)
        completion = null
        currentShopConfiguration = null
    }

    /**
     * True only if reauthentication is configured and a user is logged in; when nobody is logged
     * in, doLoginIfNeeded still handles the login.
     */
    private fun requiresReLogin(): Boolean = shopChangeRequiresReauthentication && App.getInstance().loginService.isLoggedIn()

    /**
     * Returns the affected roles so the caller can sync exactly the roles it just switched.
     */
    private fun selectDomains(selectedShop: ShopConfiguration): List<String> {
        val affectedRoles = shopChangeStrategy.affectedRoles()
        for (role in affectedRoles) {
            val domainKey = shopChangeStrategy.domainKeyToSelect(role, selectedShop)
            CoreService.domains.selectDomain(domainKey, role)
        }
        return affectedRoles
    }

    /**
     * The language is set first because the locale passed to CoreService is read back from
     * Localization.
     */
    private fun updateLocalization(language: String) {
        Localization.setLanguage(language)
        CoreService.updateLocale(Localization.locale)
    }
}
