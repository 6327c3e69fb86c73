/*
 * CoreService is a process-wide singleton that counts named consumers, builds one Service when the
 * first consumer starts, and tears it down when the last one stops. The Service init block wires
 * together a native resource manager, domain service, attributes, sync service, resource model
 * manager and login service. The Service then receives callbacks for domain configuration, auto
 * sync, app lifecycle and session reauthentication. Every public accessor except isStarted goes
 * through ServiceProvider.get(), which waits until a Service is published. Changing the session id
 * runs a full configuration cycle: stop auto sync, persist the state, reconfigure domains, then
 * merge and restart auto sync.
 */
package com.pelmeria.android.service.core

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.pelmeria.android.App
import com.pelmeria.android.common.ApplicationContext
import com.pelmeria.android.ifxcore.AutoSyncConfig
import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.ResourceManager
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.jni.JNIResourceManager
import com.pelmeria.android.ifxcore.model.ResourceModelManager
import com.pelmeria.android.ifxcore.model.ResourceModelManagerImpl
import com.pelmeria.android.ifxcore.model.ResourceModelManagerProvider
import com.pelmeria.android.ifxcore.model.ResourceModelManagerReauthenticationHandler
import com.pelmeria.android.ifxcore.remoting.RemotingService
import com.pelmeria.android.ifxcore.resource.Resource
import com.pelmeria.android.ifxcore.resources.Storage
import com.pelmeria.android.ifxcore.search.Search
import com.pelmeria.android.ifxcore.util.RemoteLog
import com.pelmeria.android.model.Device
import com.pelmeria.android.service.domain.DomainService
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.search.Attributes
import com.pelmeria.android.service.search.AttributesImpl
import com.pelmeria.android.service.sync.SyncService
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.defaults.IFXDefaults
import com.pelmeria.utils.reflect.NamedResourceRegistry

import java.util.Locale
import java.util.UUID

object CoreService {
    /**
     * These getters resolve the Service on every access, so reading any of them before
     * startService makes the caller wait in ServiceProvider.get().
     */
    val attributes: Attributes get() = serviceProvider.get().attributes
    val tenantId: Int get() = serviceProvider.get().config.tenantId
    val sync: Sync get() = serviceProvider.get().syncService
    val domains: DomainRoles get() = serviceProvider.get().domainService
    val remoting: RemotingService get() = serviceProvider.get().rm.remotingService
    val search: Search get() = serviceProvider.get().rm.search
    val models: ResourceModelManager get() = serviceProvider.get().resourceModelManager
    val resourceManager: ResourceManager get() = serviceProvider.get().rm

    fun getResource(resourceId: Int): Resource = serviceProvider.get().resourceModelManager.getResource(resourceId)

    /**
     * Membership is checked under the lock and then the lock is taken again to insert. Only the
     * first consumer's arguments build the Service, so later consumers share it. For example,
     * start("a") then start("b") gives one Service with consumers {a, b}.
     */
    fun startService(componentFactory: ComponentFactory, baseURL: String?, rootDir: String, installationId: UUID, consumerId: String) {
        val isConsumer = synchronized(consumers) { consumers.contains(consumerId) }
        if (isConsumer && serviceProvider.provided != null) {
            val message = "CoreService.startService(...) already started ($consumerId)."
            Log.w("IFXShop", message)
            IfxAssert.debugFail(message)
            return
        }
        Log.i("IFXShop", "CoreService.startService(...) with [consumerId: $consumerId]")
        synchronized(consumers) {
            consumers.add(consumerId)
            // The Service is constructed while the consumers lock is held, so the whole init block
            // runs before any concurrent start or stop can proceed.
            if (serviceProvider.provided == null) {
                serviceProvider.provided = Service(
                    componentFactory,
                    baseURL,
                    rootDir,
                    installationId
                )
            }
        }
    }

    /**
     * For example, with consumers {a, b}, stopping "a" leaves {b} and keeps the Service. Stopping
     * "b" empties the set, clears the provider and stops the Service. An unknown id, or any id
     * when nothing is provided, only logs and calls debugFail.
     */
    fun stopService(consumerId: String) {
        Log.i("IFXShop", "CoreService.stopService(...) with [consumerId: $consumerId]")
        val isConsumer = synchronized(consumers) { consumers.contains(consumerId) }
        if (isConsumer && serviceProvider.provided != null) {
            // The service is only shut down once its last consumer is gone
            val service: Service? = synchronized(consumers) {
                consumers.remove(consumerId)
                if (consumers.isEmpty()) {
                    val provided = serviceProvider.provided
                    // The provider is cleared before stop() runs, which happens outside the lock.
                    // During teardown isStarted is already false and new accessor calls wait.
                    serviceProvider.provided = null
                    provided
                } else {
                    null
                }
            }
            service?.stop()
            return
        }
        val message = "CoreService.stopService(...) already stopped ($consumerId)."
        Log.w("IFXShop", message)
        IfxAssert.debugFail(message)
    }

    /**
     * This reads the volatile field directly, so it never waits, unlike the other accessors.
     */
    val isStarted: Boolean
        get() = serviceProvider.provided != null

    var sessionId: String?
        get() = serviceProvider.get().sessionId
        set(sessionId) {
            serviceProvider.get().sessionId = sessionId
        }

    /**
     * Language and country are copied separately. Locale("de", "AT") sets "de" and "AT"; a locale
     * without a country sets an empty country code.
     */
    fun updateLocale(locale: Locale) {
        serviceProvider.get().rm.localeInfo.setLanguageCode(locale.language)
        serviceProvider.get().rm.localeInfo.setCountryCode(locale.country)
    }

    private val serviceProvider = ServiceProvider()
    /**
     * This set is guarded by its own monitor; the insertion-ordered set keeps each consumer id
     * once.
     */
    private val consumers: MutableSet<String> = LinkedHashSet()

    internal class Service(
        componentFactory: ComponentFactory,
        baseURL: String?,
        rootDir: String,
        installationId: UUID
    ) : DomainRegistryInternal, AutoSyncControlInternal, DomainQueryInternal, App.LifecycleListener,
        ResourceModelManagerReauthenticationHandler {
        internal var sessionId: String?
            get() = state.sessionId
            set(sessionId) {
                // The setter only acts when the value changes. The state is updated before
                // configureDomains so that configureRole callbacks read the new id through
                // sessionId. startConfiguration must come first so that auto syncs for the old
                // session are disabled while their configs are still known.
                if (state.sessionId != sessionId) {
                    startConfiguration()
                    state.sessionId = sessionId
                    storeState()
                    RemoteLog.sessionId = sessionId
                    rm.setSessionId(sessionId)
                    domainService.configureDomains()
                    endConfiguration()
                }
            }
        // Kotlin runs property initializers and init blocks in declaration order, so config and
        // applicationContext are ready when the init block below uses them.
        internal val config: CoreServiceConfig = componentFactory.create(
        CoreServiceConfig::class.java)
        internal val attributes: AttributesImpl
        private val applicationContext: Context = componentFactory.create(
        ApplicationContext::class.java)
        internal val syncService: SyncService
        internal val domainService: DomainService

        internal val resourceModelManager: ResourceModelManagerImpl
        // The 0L start means the first reauthentication sees an elapsed time of the whole epoch in
        // seconds, so it always logs in. A null value is treated as Long.MAX_VALUE.
        var lastReauthentication: Long? = 0L
        internal val rm: ResourceManager
        private var autoSyncEnabled = false
        private val state: CoreServiceState
        private val urls: CoreServiceUrls
        private var autoSyncConfigs: MutableList<AutoSyncConfig>
        private val autoSyncs: CoreServiceAutoSyncs
        private val loginService: LoginService

        // Auto sync is disabled for the current configs before the list is dropped. Otherwise the
        // resource manager would keep them enabled with no remaining reference to disable them.
        override fun startConfiguration() {
            stopAutoSync()
            autoSyncConfigs = ArrayList()
        }

        // Domains the resource manager already has are not registered again, so their indexes and
        // attribute metadata are not reloaded. Only the private domain contributes an auto sync
        // config; the shared one is only registered.
        override fun configureRole(
            role: DomainRole,
            privateConfig: Domain?,
            sharedConfig: Domain?
        ) {
            if (privateConfig != null) {
                if (!rm.hasDomain(privateConfig.key.id)) {
                    registerDomainAndLoadIndexes(privateConfig)
                }
                autoSyncs.autoSyncConfig(role.name, privateConfig.key, sessionId)
                    ?.let {
                        autoSyncConfigs.add(
                            it
                        )
                    }
            }
            if (sharedConfig != null && !rm.hasDomain(
                    sharedConfig.key.id
                )
            ) {
                registerDomainAndLoadIndexes(sharedConfig)
            }
        }

        override fun unconfigureDomain(key: DomainKey?) {
            key?.let { unregisterDomainAndUnloadIndexes(it.id) }
        }

        // The collected configs are merged into a fresh mutable list. startAutoSync then enables
        // them only if auto sync is switched on.
        override fun endConfiguration() {
            autoSyncConfigs = autoSyncs.mergeAutoSyncConfigs(autoSyncConfigs).toMutableList()
            startAutoSync()
        }

        override fun isAutoSyncEnabled(): Boolean {
            return autoSyncEnabled
        }

        // Returning early on an unchanged flag avoids enabling or disabling the same configs
        // twice.
        override fun setAutoSyncEnabled(enabled: Boolean) {
            if (autoSyncEnabled == enabled) {
                return
            }
            autoSyncEnabled = enabled
            if (enabled) {
                startAutoSync()
            } else {
                stopAutoSync()
            }
        }

        override fun syncableDomainsForRole(role: String): List<DomainKey> {
            return domainService.syncableDomainsForRole(role, sessionId)
        }

        override fun onApplicationEnteredBackground(app: Application) {
            rm.onApplicationEnteredBackground()
            resourceModelManager.onApplicationEnteredBackground(app)
        }

        override fun onApplicationEnteredForeground(app: Application) {
            rm.onApplicationEnteredForeground()
            resourceModelManager.onApplicationEnteredForeground(app)
        }

        internal fun startAutoSync() {
            if (!autoSyncEnabled) return
            for (autoSyncConfig in autoSyncConfigs) {
                rm.enableAutoSync(autoSyncConfig)
            }
        }

        // Unlike startAutoSync, this ignores the flag and disables every current config.
        internal fun stopAutoSync() {
            for (autoSyncConfig in autoSyncConfigs) {
                rm.disableAutoSync(autoSyncConfig)
            }
        }

        // Listeners and the reauthentication handler are detached before the services stop, so no
        // callback reaches a half-stopped Service. The resource manager shuts down last because
        // the others use it.
        internal fun stop() {
            App.getInstance().removeLifecycleListener(this)
            resourceModelManager.setReauthenticationHandler(null)
            syncService.removeSyncListener(attributes)
            syncService.stop()
            domainService.stop()
            rm.shutdown()
        }

        // All reads and writes of lastReauthentication happen on the main thread, including the
        // login completion. The timestamp is set when a login finishes, not when it starts. For
        // example, with last = 1,000,000 ms and now = 1,000,300 ms, 0.3 s has passed, so the login
        // is skipped and the completion gets true. At 1,000,600 ms, 0.6 s has passed, so a login
        // starts.
        override fun reauthenticateSession(completion: (Boolean) -> Unit) {
            runOnMainThread {
                // Without a session there is nothing to reauthenticate, so the completion is
                // called with false.
                if (sessionId == null) return@runOnMainThread completion(false)

                val timeSinceLastReauthentication = (lastReauthentication
                    ?.let { System.currentTimeMillis() - it }
                    ?: Long.MAX_VALUE).toDouble() / 1000.0

                if (timeSinceLastReauthentication > 0.5) {
                    logIfDebug("Starting to reauthenticate session $sessionId")
                    loginService.login {
                        runOnMainThread {
                            val success = it == LoginService.LoginResult.LoggedIn
                            logIfDebug(
                                "Finished session reauthentication with ${if (success) "success" else "failure"} (sessionId: $sessionId)"
                            )
                            lastReauthentication = System.currentTimeMillis()
                            completion(success)
                        }
                    }
                } else {
                    logIfDebug("Skipping session reauthenticaion ($sessionId)")
                    completion(true)
                }
            }
        }

        // When nothing is stored under the key, a fresh default state is used.
        private fun loadState(): CoreServiceState {
            val state = IFXDefaults.ifx(applicationContext)
                .getObject("CoreService.state") as CoreServiceState?
            return state ?: CoreServiceState()
        }

        private fun storeState() {
            IFXDefaults.ifx(applicationContext).putObject("CoreService.state", state)
        }

        private fun createAndStartResourceModelManager(
            rm: ResourceManager,
            resources: List<Resource>
        ): ResourceModelManagerImpl {
            // The provider resolves CoreService.models on each call instead of capturing this
            // manager. That lookup only succeeds once startService has published this Service.
            val manager =
                ResourceModelManagerImpl(rm, object : ResourceModelManagerProvider {
                    override fun get(): ResourceModelManager = CoreService.models
                })
            // The manager starts in the app's current foreground state, and resources are
            // registered after it has started.
            manager.start(
                App.getInstance() as Application,
                App.getInstance().isInForeground
            )
            for (resource in resources) {
                manager.registerResource(resource)
            }
            return manager
        }

        private fun registerDomainAndLoadIndexes(domain: Domain) {
            rm.registerDomain(domain)
            rm.search.loadDomainIndexes(domain.key)
            attributes.loadAttributeMeta(domain.key.id)
        }

        private fun unregisterDomainAndUnloadIndexes(domainId: Int) {
            rm.unregisterDomain(domainId)
            attributes.unloadAttributeMeta(domainId)
        }

        // A new Handler is created on each call. The post always defers, even on the main thread,
        // so completions run asynchronously.
        private fun runOnMainThread(execute: () -> Unit) {
            Handler(Looper.getMainLooper()).post { execute() }
        }

        private fun logIfDebug(message: String) {
            if (App.LOG_DEBUG) Log.d("IFXShop", message)
        }

        init {
            // The state must be loaded first because the sessionId getter used just below reads
            // it.
            state = loadState()
            urls = CoreServiceUrls(baseURL)
            autoSyncConfigs = ArrayList()
            val device = Device.getInstance()

            RemoteLog.sessionId = sessionId
            RemoteLog.url = urls.remoteLogURL
            RemoteLog.installationId = installationId

            rm = JNIResourceManager.create(
                config.tenantId,
                device.applicationVersionCode,
                urls.baseURL,
                rootDir,
                installationId,
                device.toJNIDevice(),
                componentFactory.create(
                    NamedResourceRegistry::class.java
                )
            )
            rm.setSessionId(state.sessionId)

            config.registerSubtypesAndOverrides()
            // Both URLs are required; a null from CoreServiceUrls throws here and aborts
            // construction.
            val resources = config.resources(urls.resourceURL!!, urls.bulkResourceURL!!)
            // The same resources are also registered on the resource model manager further down.
            for (resource in resources) rm.registerResource(resource)

            autoSyncs =
                CoreServiceAutoSyncs(
                    config.domainRoles
                )
            domainService = DomainService(
                this,
                config.domainRoles,
                resources,
                config.indexes
            )
            // The casts require the resource manager to be a JNIResourceManager, and its storage
            // and sync to have the expected types.
            attributes =
                AttributesImpl(
                    config, domainService,
                    (rm as JNIResourceManager).storage as Storage
                )
            // The domain service starts only after attributes exists, since domain configuration
            // calls back into registerDomainAndLoadIndexes, which uses attributes.
            domainService.start()

            syncService = SyncService()
            // This Service is passed twice, once for each callback role the sync service expects.
            syncService.startWithComponentFactory(
                componentFactory,
                (rm as JNIResourceManager).sync as com.pelmeria.android.ifxcore.Sync,
                this,
                this
            )
            syncService.addSyncListener(attributes)

            resourceModelManager = createAndStartResourceModelManager(rm, resources)
            loginService = componentFactory.create(
            LoginService::class.java)

            // The reauthentication handler and lifecycle listener are registered last, so
            // callbacks arrive only after every field is assigned.
            resourceModelManager.setReauthenticationHandler(this)
            App.getInstance().addLifecycleListener(this)
        }
    }

    private class ServiceProvider {
        /**
         * The field is volatile so that a Service published by startService on another thread is
         * seen by the waiting loop.
         */
        @Volatile
        var provided: Service? = null

        // Blocks until a service has been provided
        fun get(): Service {
            // The wait has no timeout. Off the main thread it spins without sleeping; on the main
            // thread it logs and sleeps 100 ms on every pass, blocking the UI.
            while (provided == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Log.w("IFXShop", "Waiting for core service from UI thread")
                    Thread.sleep(100)
                }
            }
            return provided!!
        }
    }
}
