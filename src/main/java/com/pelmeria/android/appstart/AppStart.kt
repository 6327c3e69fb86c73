/*
 * Drives the app launch and shutdown: start() first honours a pending reset, migrates older
 * defaults when no domain service state is stored, then branches on the persisted appInitialized
 * flag. A fresh launch resets data, starts services, loads shop configurations, runs the setup
 * coordinator and selects core service domains. An initialized launch migrates, restarts services,
 * runs recovery and may force a login. Both paths end in finishAppStart, which syncs before
 * marking the app initialized. assemble must run before start because every lateinit collaborator
 * is created there, and shopConfigurations must be loaded before any code that dereferences it
 * with !!.
 */
package com.pelmeria.android.appstart

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.App
import com.pelmeria.android.appstart.appsetup.AppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.RequiredLoginCoordinator
import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.android.appstart.appsetup.migration.MigrationHandler
import com.pelmeria.android.appstart.migration.AppStartAndUserDefaultsMigrationHandler
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.appstart.recovery.AppStartRecoveryPresentationStrategy
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.appstart.restart.RestartProcess
import com.pelmeria.android.appstart.sync.AppStartSyncPresentationStrategy
import com.pelmeria.android.appstart.sync.MandatorySyncErrorController
import com.pelmeria.android.component.remoting.error.UpgradeErrorHandler
import com.pelmeria.android.configuration.GeneralConfiguration
import com.pelmeria.android.ifxcore.CoreError
import com.pelmeria.android.ifxcore.ResourcesListenerBase
import com.pelmeria.android.ifxcore.StorageError
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.protocol.RequestContext
import com.pelmeria.android.model.identifier.IdentFactory
import com.pelmeria.android.resources.ResourceId
import com.pelmeria.android.resources.shop.ShopConfigurationList
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginServiceConfig
import com.pelmeria.android.service.shopselection.ShopChangeStrategy
import com.pelmeria.android.service.shopselection.ShopSelectionService
import com.pelmeria.android.service.sync.background.BackgroundSyncScheduler
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults
import com.pelmeria.utils.kotlin.Weak

/**
 * Flag in standard defaults: resetOnNextAppStart writes true, and start reads it and writes false
 * before forcing a full reinitialization.
 */
private const val RESET_KEY = "reset"

/**
 * Same key the appInitialized property reads and writes in the ifx defaults.
 */
private const val APP_INITIALIZED_KEY = "AppStart.initialized"

/**
 * Consumer id matching the literal passed to CoreService.startService and CoreService.stopService,
 * so the start and the stop refer to the same consumer.
 */
const val APP_START_CORE_SERVICE_CONSUMER_ID = "AppStart"

/**
 * The main control class of the app launch process. Use this class to stop and to start the app.
 * Will handle all type of UI, such as errors and general feedback and provide delegate callbacks.
 */
@Product(productId = AppStart::class, path = "commerce", isSingleton = true)
@ProductId
class AppStart : ComponentAssembly, FatalDataErrorListener {
    @Inject private lateinit var factory: ComponentFactory
    private lateinit var appStartPresentation : AppStartPresentation
    /**
     * Held weakly, and every call uses ?., so a collected delegate simply receives no callbacks.
     */
    var delegate : AppStartDelegate? by Weak()
    /**
     * Null until loadShopConfigurations succeeds; initializeApp, migrateIfNeeded and
     * setupCoreService dereference it with !!, so they may only use it inside that load's
     * completion.
     */
    private var shopConfigurations : ShopConfigurationList? = null
    private val recoveryHandler : RestartRecovery = RestartRecovery.defaultRecovery
    /**
     * Persisted rather than in memory, so it survives process restarts; it becomes true only after
     * finishAppStart's sync completes, and every failing branch resets it to false.
     */
    private var appInitialized : Boolean
        get() { return IFXDefaults.ifx(App.getInstance().applicationContext).getBoolean("AppStart.initialized", false) }
        set(value) { IFXDefaults.ifx(App.getInstance().applicationContext).putBoolean("AppStart.initialized", value) }

    // Core Service
    private lateinit var coreServiceConfig: CoreServiceConfig

    // Error handling
    private lateinit var upgradeErrorHandler: UpgradeErrorHandler
    /**
     * Main-looper handler used to move resource listener results and alerts onto the main thread
     * before they touch UI or shared state.
     */
    private val handler : Handler = Handler(Looper.getMainLooper())

    private lateinit var appSetupCoordinator : AppSetupCoordinator
    private lateinit var requiredLoginCoordinator : RequiredLoginCoordinator

    // Data migration
    private var isLoginRequired = false
    private lateinit var resetHandler : ResetHandler
    private lateinit var migrationHandler : MigrationHandler

    // Shop selection
    private lateinit var shopChangeStrategy: ShopChangeStrategy

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        appSetupCoordinator = factory.create(AppSetupCoordinator::class.java)
        appStartPresentation = factory.create(AppStartPresentation::class.java)
        coreServiceConfig = factory.create(CoreServiceConfig::class.java)
        // Read once at assembly, so later configuration changes are not seen until the component
        // is assembled again.
        isLoginRequired = factory.create(GeneralConfiguration::class.java).isLoginRequired
        migrationHandler = factory.create(MigrationHandler::class.java)
        requiredLoginCoordinator = factory.create(RequiredLoginCoordinator::class.java)
        resetHandler = factory.create(ResetHandler::class.java)
        shopChangeStrategy = factory.create(ShopChangeStrategy::class.java)
        upgradeErrorHandler = factory.create(UpgradeErrorHandler::class.java)
    }

    /**
     * Registered in startServices through observeFatalDataErrors; the app-level handling runs
     * inside a presentation dialog so that it gets an activity.
     */
    override fun onFatalDataError(domain: DomainKey, error: CoreError){
        appStartPresentation.dialog { activity -> App.getInstance().handleFatalDataError(activity, domain, error)}
    }

    /**
     * Only sets the flag; the reset itself happens on the next start() call, which clears the flag
     * and sets appInitialized to false.
     */
    fun resetOnNextAppStart() {
        val app = App.getInstance()
        IFXDefaults.standard(app.applicationContext).putBoolean("reset", true)
    }

    fun restart() {
        factory.create(RestartProcess::class.java).restartNow(this)
    }

    /**
     * Example: with the reset flag true, the flag is cleared and appInitialized becomes false, so
     * initializeApp runs even if the migration step below would leave the flag unchanged.
     */
    fun start(){
        if(isUserReset()){
            IFXDefaults.standard(App.getInstance().applicationContext).putBoolean("reset", false)
            appInitialized = false
        }
        // Without stored domain service state, migrate the older defaults first
        if(!IFXDefaults.ifx(App.getInstance().applicationContext).hasKey("__DomainService.state__object_class__")){
            // Migration result overwrites appInitialized, so a successful migration of older
            // defaults lets the launch take the migrateIfNeeded path.
            appInitialized = factory.create(AppStartAndUserDefaultsMigrationHandler::class.java).migrate()
        }
        if(appInitialized){migrateIfNeeded()}else{initializeApp()}
    }

    fun stop(){
        stopServices()
    }

    /**
     * Migration state is stored before syncing, so a sync failure that closes the app still leaves
     * the migration recorded while appInitialized stays false.
     */
    private fun finishAppStart() {
        migrationHandler.storeState()
        syncIfNeeded {
            appInitialized = true
            CoreService.sync.enableAutoSync()
            BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary(App.getInstance().applicationContext)
            delegate?.appStartDidFinishStarting(this)
            appStartPresentation.stop()
        }
    }

    /**
     * Full first-time path: resetApplication runs before services start, and shop configurations
     * must be loaded before the setup coordinator receives them as a list.
     */
    private fun initializeApp() {
        resetHandler.resetApplication()

        startServices {
            loadShopConfigurations {
                ShopSelectionService.setShopConfigurations(shopConfigurations!!)

                appSetupCoordinator.startSetup(appStartPresentation, shopConfigurations!!.shopConfigurations.toList()) {
                    // Falls back to English when the selected private shop has no language.
                    Localization.setLanguage(it.selectedPrivateShop.language ?: "en")
                    setupCoreService(it)
                    finishAppStart()
                }
            }
        }
    }

    private fun isUserReset() : Boolean {
        return IFXDefaults.standard(App.getInstance().applicationContext).getBoolean("reset", false)
    }

    /**
     * Clears the resource manager session id for the duration of the load and restores the saved
     * id in finish before calling completion. Each retry passes a completion that chains back to
     * this listener's finish, so the original completion runs once, after the first successful
     * load.
     */
    private fun loadShopConfigurations(completion: () -> Unit) {
        val resourceManager = CoreService.resourceManager
        val savedSessionId = CoreService.sessionId
        resourceManager.setSessionId(null)
        resourceManager.loadInstance(ResourceId.SHOP_CONFIGURATIONS, factory.create(IdentFactory::class.java).createSingleton(0), object : ResourcesListenerBase() {
            override fun resourceLoaded(resourceId: Int, key: Ident, instance: Any, hasFollowUp: Boolean, recipient: Any?) {
                handler.post {
                    shopConfigurations = instance as ShopConfigurationList
                    finish()
                }
            }

            override fun resourceLoadFailed(resourceId: Int, key: Ident, error: CoreError, recipient: Any?) {
                when (error.code) {
                    // Transport failures and maintenance both show a retry alert; the retry
                    // reloads with finish as its completion.
                    StorageError.REMOTE_TRANSPORT -> handler.post { showAlert(R.string.no_network_connection) {finish()} }
                    StorageError.REMOTE_TEMPORARY -> handler.post { showAlert(R.string.maintenance_mode) {finish()} }
                    // For permanent or unsupported-protocol errors the upgrade handler decides
                    // what to show, and its retry callback reloads with the original completion.
                    StorageError.REMOTE_PERMANENT, StorageError.UNSUPPORTED_PROTOCOL -> {
                        appStartPresentation.dialog { activity ->
                            upgradeErrorHandler.handleUpgradeError(activity, { handler.post(it) }) { loadShopConfigurations(completion) }
                        }
                    }
                    else -> handler.post { showAlert(R.string.unknown_error_title) {finish()} }
                }
            }

            // Restores the session id captured before this load started.
            private fun finish() {
                resourceManager.setSessionId(savedSessionId)
                completion()
            }
        }, null)
    }

    /**
     * The alert cannot be cancelled and has only a retry button, so the launch stays here until
     * the shop configurations load.
     */
    private fun showAlert(messageId : Int, completion: () -> Unit) {
        this.appStartPresentation.dialog { activity ->
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle(R.string.error)
            alertDialogBuilder.setMessage(messageId)
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton(R.string.retry) { dialog, which ->
                loadShopConfigurations(completion)
            }
            alertDialogBuilder.create().show()
        }
    }

    /**
     * Existing-install path: when migration fails, the app is treated as uninitialized and fully
     * set up again.
     */
    private fun migrateIfNeeded() {
        migrationHandler.migrate(resetHandler) { migrated ->
            if (migrated) {
                startServices {
                    // With no shops registered, the configurations are loaded before recovery;
                    // otherwise those already held by ShopSelectionService are used.
                    if (ShopSelectionService.numberOfShops == 0) {
                        loadShopConfigurations {
                            ShopSelectionService.setShopConfigurations(shopConfigurations!!)
                            recoverIfNeeded()
                        }
                    } else { recoverIfNeeded() }
                }
            } else {
                appInitialized = false
                initializeApp()
            }
        }
    }

    /**
     * Recovery decides the outcome: restored ids continue, possibly through a forced login when
     * login is required and the user is logged out. Otherwise the services are stopped and the app
     * is initialized from scratch.
     */
    private fun recoverIfNeeded() {
        val recoveryPresentationStrategy = AppStartRecoveryPresentationStrategy(appStartPresentation)
        recoveryHandler.executeRecovery(recoveryPresentationStrategy) { idsRestored ->
            if (idsRestored) {
                if (isLoginRequired && !App.getInstance().loginService.isLoggedIn) {
                    requiredLoginCoordinator.enforceLogin(appStartPresentation) {
                        finishAppStart()
                    }
                } else{
                    finishAppStart()
                }
            } else {
                // Services are stopped first because initializeApp starts them again through
                // startServices.
                appInitialized = false
                stopServices()
                initializeApp()
            }
        }
    }

    /**
     * For the user and analytics roles, the last matching configuration wins. For example, entries
     * with roles user(A), analytics(B), user(C) select C for "user" and B for "analytics". A role
     * with no entry leaves its domain selection untouched.
     */
    private fun setupCoreService(appSetupResult: AppSetupCoordinator.AppSetupResult) {
        val shopConfigurations = this.shopConfigurations!!.shopConfigurations

        //user and analytics domain
        var mostRecentUserShop = shopConfigurations.filter { it.role == "user" }.lastOrNull()
        if (mostRecentUserShop != null)
            CoreService.domains.selectDomain(GenericDomainKey.withId(mostRecentUserShop.domainId), "user")
        var mostRecentAnalyticsShop = shopConfigurations.filter { it.role == "analytics" }.lastOrNull()
        if (mostRecentAnalyticsShop != null)
            CoreService.domains.selectDomain(GenericDomainKey.withId(mostRecentAnalyticsShop.domainId), "analytics")
        //private domain
        shopChangeStrategy.affectedRoles().forEach { role ->
            val domainKey = shopChangeStrategy.domainKeyToSelect(role, appSetupResult.selectedPrivateShop)
            // Each role reported by the shop change strategy gets the domain key the strategy
            // derives from the selected private shop.
            CoreService.domains.selectDomain(domainKey, role)
        }

        // Locale is pushed again after the domain selection, since Localization.setLanguage may
        // have changed it during setup.
        CoreService.updateLocale(Localization.locale)
    }

    /**
     * Core service starts first because the resource manager configuration and the fatal-error
     * registration below depend on it. completion runs only when the login service starts.
     */
    private fun startServices(completion: () -> Unit){
        val app = App.getInstance()
        //core-service
        CoreService.startService(factory, app.appConfig.baseURL, app.coreDataDir.absolutePath, app.installationId, "AppStart")
        CoreService.updateLocale(Localization.locale)

        //shop-selection-service
        ShopSelectionService.startService()

        //login-service
        val loginServiceConfig = factory.create(LoginServiceConfig::class.java)
        // If the login service fails to start, a reset is scheduled and the app restarts;
        // returning here skips the completion, so the caller's continuation never runs.
        if(!app.loginService.start(loginServiceConfig)){
            resetOnNextAppStart()
            restart()
            return
        }
        //push-service
        app.pushService.start()
        app.reconstructLockService.start()

        //resource manager
        CoreService.resourceManager.config.requestContext = factory.create(RequestContext::class.java)

        appStartPresentation.start(App.getInstance())
        CoreService.resourceManager.eventRegistry.observeFatalDataErrors(this)
        completion()
    }

    /**
     * Notifies the delegate before stopping, then shuts the services down roughly in reverse start
     * order, with the core service last so the others stop while it is still running.
     */
    private fun stopServices(){
        delegate?.appStartWillStop(this)
        appStartPresentation.stop()

        val app = App.getInstance()

        // reconstruct-application-service
        app.reconstructLockService.stop()
        // push-service
        app.pushService.stop()
        // login-service
        app.loginService.stop()
        // shop-selection-service
        ShopSelectionService.stopService()
        //Clear remaining singletons
        app.clearSingletons()
        // core-service
        CoreService.stopService("AppStart")
    }

    /**
     * Syncs only the active and selected roles that need it, with mandatory-sync error handling;
     * completion runs immediately when nothing needs syncing.
     */
    private fun syncIfNeeded(completion: () -> Unit) {
        val availableRoles = CoreService.domains.activeAndSelectedRoles()
        if (CoreService.sync.needsSync(availableRoles)) {
            val syncPresentationStrategy = AppStartSyncPresentationStrategy(appStartPresentation)
            val sync = factory.create(SyncController::class.java).apply { setPresentationStrategy(syncPresentationStrategy) }
            val syncErrorController = MandatorySyncErrorController(appStartPresentation)

            CoreService.sync.syncRoles(availableRoles, sync, syncErrorController) { success ->
                if (success) {
                    completion()
                } else {
                    // A failed mandatory sync closes the app instead of finishing the start, so
                    // appInitialized remains false.
                    closeApp()
                }
            }
        } else {
            completion()
        }
    }

    private fun closeApp(){
        App.getInstance().close()
    }
}
