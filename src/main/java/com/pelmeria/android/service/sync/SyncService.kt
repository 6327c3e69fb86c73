/*
 * Coordinates data syncs with a core sync engine and drives the sync controller, error dialogs,
 * login and upgrade handling around them. Manual requests become SyncJob objects that doSync
 * passes to the engine. If the engine returns no handle, the job waits in futureSyncJob; otherwise
 * it becomes currentSyncJob and its handle is tracked in syncHandlesInProgress. The service
 * registers itself as a SyncListener, so engine callbacks for down-sync start, progress, finish
 * and failure lead to doFinish. doFinish either starts the waiting job or, once no tracked handles
 * remain, dismisses the controller and reports the outcome to the current job's completion.
 * startWithComponentFactory must run before the other methods, because many of them dereference
 * its fields with !!, and stop clears those fields again.
 */
package com.pelmeria.android.service.sync

import android.app.AlertDialog
import android.content.DialogInterface
import com.pelmeria.android.App
import com.pelmeria.android.component.remoting.error.UpgradeErrorHandler
import com.pelmeria.android.ifxcore.CoreError
import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.SyncDataState
import com.pelmeria.android.ifxcore.SyncHandle
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.core.AutoSyncControlInternal
import com.pelmeria.android.service.core.DomainQueryInternal
import com.pelmeria.android.service.core.Sync
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.sync.controller.InvisibleSyncController
import com.pelmeria.android.service.sync.controller.InvisibleSyncErrorController
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.ComponentFactory
import java.util.Date

class SyncService : Sync, SyncListener {

    /**
     * Supplies the default sync and error controllers for jobs created without them and for modal
     * auto syncs.
     */
    private var config: SyncServiceConfig? = null
    private var sync: com.pelmeria.android.ifxcore.Sync? = null
    private var domains: DomainQueryInternal? = null
    private var autoSync: AutoSyncControlInternal? = null
    /**
     * Non-null means a controller is presented; it stays until dismissSyncController or stop.
     */
    private var currentSyncController: SyncController? = null
    private var upgradeErrorHandler: UpgradeErrorHandler? = null

    /**
     * The manual job whose completion is still pending; while it is set, doFailure shows no error
     * dialog for failed auto syncs.
     */
    internal var currentSyncJob: SyncJob? = null
    private val hasManualSync: Boolean
        get() = currentSyncJob != null

    /**
     * A job waiting to run, set when the engine returns no handle or by the retry paths; doFinish
     * starts it before completing anything else.
     */
    internal var futureSyncJob: SyncJob? = null
    /**
     * Outcome flag for currentSyncJob: doFinish passes its negation to the completion and then
     * resets it.
     */
    internal var manualSyncFailure = false
    private val syncControllerPresented: Boolean
        get() = currentSyncController != null

    /**
     * The error dialog shown for a failed auto sync; while it is set, no second one is opened.
     */
    private var dialog: AlertDialog? = null
    private val errorDialogPresented: Boolean
        get() = dialog != null

    /**
     * Handles from doSync plus modal auto syncs from syncDownStarted; doFinish waits for this list
     * to be empty before it completes a job.
     */
    private val syncHandlesInProgress = mutableListOf<SyncHandle>()

    /**
     * Stores the collaborators and registers itself as listener last, because addSyncListener
     * dereferences sync and needs it assigned first.
     */
    internal fun startWithComponentFactory(
            componentFactory: ComponentFactory,
            sync: com.pelmeria.android.ifxcore.Sync,
            domainQuery: DomainQueryInternal,
            autoSyncControl: AutoSyncControlInternal
    ) {

        this.sync = sync
        this.config = componentFactory.create(SyncServiceConfig::class.java)
        this.domains = domainQuery
        this.autoSync = autoSyncControl
        this.upgradeErrorHandler = componentFactory.create(UpgradeErrorHandler::class.java)

        addSyncListener(this)
    }

    internal fun stop() {
        // Unregistered first, while sync is still set, since removeSyncListener dereferences it.
        removeSyncListener(this)

        config = null
        sync = null
        autoSync = null
        domains = null

        val theSyncController = currentSyncController
        // The presented controller is told the sync finished, but no pending completion is invoked
        // here.
        theSyncController?.syncFinished()

        currentSyncJob = null
        futureSyncJob = null
        upgradeErrorHandler = null

        syncHandlesInProgress.clear()
    }

    override fun enableAutoSync() {
        autoSync!!.setAutoSyncEnabled(true)
    }

    /**
     * Returns the previous setting so a caller can restore it after a temporary disable.
     */
    override fun disableAutoSync(): Boolean {
        val previousValue = autoSync!!.isAutoSyncEnabled()
        autoSync!!.setAutoSyncEnabled(false)
        return previousValue
    }

    override fun isAutoSyncEnabled(): Boolean {
        return autoSync!!.isAutoSyncEnabled()
    }

    override fun needsSync(roles: List<String>): Boolean {
        return needsSyncQualifiedDomains(syncableDomainsForRoles(*roles.toTypedArray()).toList())
    }

    /**
     * Returns true at the first domain whose info is missing or whose state is not OK; an empty
     * list gives false. For keys [a, b] where a is OK and b has no info, the loop returns true at
     * b.
     */
    override fun needsSyncQualifiedDomains(domainKeys: List<DomainKey>): Boolean {
        domainKeys.forEach { domainKey ->
            val info = sync!!.getSyncInfoForDomainKey(domainKey)
            val state = info?.state
            if (state != SyncDataState.OK) {
                return true
            }
        }

        return false
    }

    /**
     * Keys gathered from several roles may repeat; they are passed to the engine unchanged.
     */
    override fun hasUnsyncedChanges(vararg roles: String): Boolean {
        val domainKeys = syncableDomainsForRoles(*roles)
        return hasUnsyncedChanges(*domainKeys)
    }

    override fun hasUnsyncedChanges(vararg domainKeys: DomainKey): Boolean {
        return sync!!.domainsNeedUpSync(*domainKeys)
    }

    override fun syncRoles(roles: List<String>, completion: ((Boolean) -> Unit)?) {
        syncRoles(roles, null, null, completion)
    }

    /**
     * When the roles map to no domains, the completion gets true at once, and no sync or
     * controller is started.
     */
    override fun syncRoles(roles: List<String>, syncController: SyncController?,
                           syncErrorController: SyncErrorController?,
                           completion: ((Boolean) -> Unit)?) {
        val domainKeys = syncableDomainsForRoles(*roles.toTypedArray())
        if (!domainKeys.isEmpty()) {
            syncDomains(domainKeys, syncController, syncErrorController, completion)
        } else {
            completion?.invoke(true)
        }
    }

    /**
     * Uses invisible controllers and no completion, so the caller gets no result.
     */
    override fun syncRolesInBackground(roles: List<String>) {
        syncRoles(roles, InvisibleSyncController(), InvisibleSyncErrorController(), null)
    }

    /**
     * A null controller, error controller or completion is replaced by a default in
     * createManualSyncJobWithCompletion.
     */
    override fun syncDomains(domainKeys: Array<DomainKey>, syncController: SyncController?,
                             syncErrorController: SyncErrorController?, completion: ((Boolean) -> Unit)?) {
        val syncJob = createManualSyncJobWithCompletion(completion, syncController, syncErrorController)
        syncJob.domainKeys = domainKeys.toList()
        doSync(syncJob)
    }

    override fun syncDomains(domainConfigs: Array<Domain>, syncController: SyncController?,
                             syncErrorController: SyncErrorController?, completion: ((Boolean) -> Unit)?) {
        val syncJob = createManualSyncJobWithCompletion(completion, syncController,
                syncErrorController)
        syncJob.domains = domainConfigs.toList()
        doSync(syncJob)
    }

    override fun cancelSync() {
        syncHandlesInProgress
                .filter { //modal auto syncs are not cancelled
                    !(it.isAutoSync && isModalSync(it))
                }
                .forEach { it.cancel() }

        // A waiting job is promoted to current and finished as failed, so doFinish(null) calls its
        // completion with false, provided a controller is presented and no handles are tracked.
        futureSyncJob?.let {
            currentSyncJob = it
            futureSyncJob = null
            manualSyncFailure = true
            doFinish(null)
        }
    }

    /**
     * Returns the oldest date over the role's domains, or null if any domain has none or the role
     * has no domains. For 10:00 and 09:00 the result is 09:00.
     */
    override fun lastSuccessfulSyncTime(role: String): Date? {
        var oldestDate: Date? = null
        domains!!.syncableDomainsForRole(role).forEach { domainKey ->
            val date = lastSuccessfulSyncTime(domainKey)
            if (date == null) {
                return null//one domain has never been successfully synced -> return null
            } else if (oldestDate == null || date.time < oldestDate!!.time) {
                oldestDate = date
            }
        }

        return oldestDate
    }

    override fun lastSuccessfulSyncTime(domainKey: DomainKey): Date? {
        return sync!!.lastSuccessfulSyncTime(domainKey)
    }

    /**
     * Reads the in-memory success list rather than the engine; a role with no domains gives true.
     */
    override fun isLastSyncSuccessful(role: String): Boolean {
        domains!!.syncableDomainsForRole(role).forEach { domainKey ->
            if (!lastSyncSuccessfulDomainKeys.contains(domainKey)) {
                return false
            }
        }

        return true
    }

    override fun addSyncListener(listener: SyncListener) {
        sync!!.addSyncListener(listener)
    }

    override fun removeSyncListener(listener: SyncListener) {
        sync!!.removeSyncListener(listener)
    }

    /**
     * Only modal auto syncs are tracked here; manual handles are added by doSync.
     */
    override fun syncDownStarted(syncHandle: SyncHandle) {
        val isModalSync = isModalSync(syncHandle)
        val isAutoSync = syncHandle.isAutoSync

        if (isModalSync && isAutoSync) {
            syncHandlesInProgress.add(syncHandle)
            presentSyncControllerIfNeeded(config!!.syncController)
        }
    }

    override fun syncDownProgressed(syncHandle: SyncHandle) {
        // Only the first tracked handle reports progress, so with several in flight the controller
        // follows the earliest one.
        if (!syncHandlesInProgress.isEmpty() && syncHandlesInProgress.first() == syncHandle) {
            currentSyncController?.updateProgress(syncHandle.downProgress)
        }
    }

    override fun syncStarted(syncHandle: SyncHandle) {
        // No-op
    }

    override fun syncFinished(syncHandle: SyncHandle) {
        val domainKeys = syncHandle.domainKeys
        // Keys are marked successful before doFinish, so completions already see the updated
        // state.
        setSyncSuccessful(*domainKeys)
        doFinish(syncHandle)
    }

    override fun syncFailed(syncHandle: SyncHandle) {
        val domainKeys = syncHandle.domainKeys
        removeSyncSuccessful(*domainKeys)
        doFailure(syncHandle)
    }

    private fun doFailure(sync: SyncHandle) {
        // Auto syncs always finish right away, whatever UI is triggered; manual syncs may finish
        // only after the user or the login flow responds.
        if (sync.isAutoSync) {
            if (hasAuthError(sync)) {
                val loginService = App.instance.loginService
                // The empty callback means the failed auto sync is not retried here.
                loginService.login {}
            } else if (hasUnsupportedServerError(sync)) {
                handleUpgradeError(null)
            } else if ((isModalSync(sync) || hasStorageError(sync))
                    && !hasManualSync && !errorDialogPresented && !hasCancellationError(sync)) {
                presentErrorDialogWithSync(sync)
            }
            doFinish(sync)
        } else {
            if (hasAuthError(sync)) {
                handleAuthErrorForManualSync(sync)
            } else if (hasUnsupportedServerError(sync)) {
                manualSyncFailure = true
                // Finishing is deferred until the upgrade handler runs the completion.
                handleUpgradeError {
                    doFinish(sync)
                }
            } else if (hasCancellationError(sync)) {
                manualSyncFailure = true
                doFinish(sync)
            } else {
                presentRetryDialogWithSync(sync)
            }
        }
    }

    private fun handleAuthErrorForManualSync(sync: SyncHandle) {

        // Without an activity, the job finishes without setting manualSyncFailure.
        val topmostActivity = App.instance.topmostActivity
        if (topmostActivity == null) {
            doFinish(sync)
            return
        }

        topmostActivity.runOnUiThread {
            App.instance.loginService.login { loginResult ->
                when (loginResult) {
                    LoginService.LoginResult.Failure -> {
                        // login failed, ask for retry
                        presentRetryDialogWithSync(sync)
                    }
                    LoginService.LoginResult.LoggedOut -> {
                        manualSyncFailure = true
                        doFinish(sync)
                    }
                    else -> {
                        //retry sync
                        futureSyncJob = currentSyncJob
                        currentSyncJob = null
                        doFinish(sync)
                    }
                }

            }
        }
    }

    /**
     * Without an activity the completion runs directly; otherwise the handler gets a way to post
     * work to the UI thread.
     */
    private fun handleUpgradeError(completion: Runnable?) {

        val topmostActivity = App.instance.topmostActivity
        if (topmostActivity == null) {
            completion?.run()
            return
        }

        upgradeErrorHandler?.handleUpgradeError({ runnable -> topmostActivity.runOnUiThread(runnable) }, completion)
    }

    private fun doSync(syncJob: SyncJob) {

        // domainKeys take precedence over domains when both are set.
        val sync = if (syncJob.domainKeys != null) {
            this.sync!!.syncDomains(*syncJob.domainKeys!!.toTypedArray())
        } else if (syncJob.domains != null) {
            this.sync!!.syncDomains(*syncJob.domains!!.toTypedArray())
        } else {
            throw RuntimeException("Sync job without domainIds/domainKeys")
        }

        if (sync == null) {
            // no handle yet -> run the job later
            futureSyncJob = syncJob
        } else {
            currentSyncJob = syncJob
            syncHandlesInProgress.add(sync)
        }

        // The controller is presented even when the job is only waiting for a handle.
        presentSyncControllerIfNeeded(syncJob.syncController)
    }

    /**
     * For a manual job with one handle that succeeds, the handle is removed, no job is waiting,
     * the list is empty, so the controller is dismissed and the completion gets true. While other
     * handles are still tracked, the completion waits. Without a presented controller, it is not
     * called here at all.
     */
    internal fun doFinish(sync: SyncHandle?) {
        sync?.let {
            syncHandlesInProgress.remove(it)
        }

        val nextJob = futureSyncJob
        if (nextJob == null) {
            // if sync controller presented -> dismiss it
            if (syncControllerPresented && syncHandlesInProgress.isEmpty()) {
                dismissSyncController()
                currentSyncJob?.let {
                    val success = !manualSyncFailure
                    currentSyncJob = null
                    manualSyncFailure = false
                    it.completion(success)
                }
            }
        } else {
            futureSyncJob = null
            doSync(nextJob)
        }
    }

    /**
     * Kept only in memory; keys are added on success and removed on failure.
     */
    private val lastSyncSuccessfulDomainKeys = mutableListOf<DomainKey>()

    /**
     * Skips keys already present, so the list holds no duplicates.
     */
    private fun setSyncSuccessful(vararg domainKeys: DomainKey) {
        domainKeys.forEach {
            if (!lastSyncSuccessfulDomainKeys.contains(it)) {
                lastSyncSuccessfulDomainKeys.add(it)
            }
        }
    }

    private fun removeSyncSuccessful(vararg domainKeys: DomainKey) {
        domainKeys.forEach {
            lastSyncSuccessfulDomainKeys.remove(it)
        }
    }

    private fun presentSyncControllerIfNeeded(syncController: SyncController?) {
        // The first presented controller wins; later ones are ignored until it is dismissed.
        if (!syncControllerPresented) {
            currentSyncController = syncController
            syncController!!.syncStarted()
        }
    }

    private fun createManualSyncJobWithCompletion(completion: ((Boolean) -> Unit)?,
                                                  syncController: SyncController?,
                                                  syncErrorController: SyncErrorController?): SyncJob {
        return SyncJob(
                completion = completion?:{},
                syncController = syncController?:config!!.syncController,
                syncErrorController = syncErrorController?:config!!.syncErrorController
        )
    }

    private fun dismissSyncController() {
        currentSyncController?.syncFinished()
        currentSyncController = null
    }

    /**
     * Concatenates the domains of each role in order, keeping duplicates.
     */
    private fun syncableDomainsForRoles(vararg roles: String): Array<DomainKey> {
        val syncDomainsForRoles = mutableListOf<DomainKey>()
        roles.forEach {
            syncDomainsForRoles.addAll(domains!!.syncableDomainsForRole(it))
        }
        return syncDomainsForRoles.toTypedArray()
    }

    private fun presentErrorDialogWithSync(sync: SyncHandle) {
        val error = sync.error!!
        val message = messageFromSyncError(error)

        val activity = App.instance.topmostActivity
        // Without an activity no dialog is built, and dialog stays null.
        activity?.runOnUiThread {
            val builder = App.instance.createAlertDialogBuilder()!!
            builder.setTitle(R.string.sync_error)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.ok,
                    { _: DialogInterface, _: Int -> errorDialogDismissed() })
            builder.setOnDismissListener { errorDialogDismissed() }

            val theDialog = builder.create()
            dialog = theDialog
            theDialog.show()
        }
    }

    private fun errorDialogDismissed() {
        dialog = null
    }

    private fun presentRetryDialogWithSync(sync: SyncHandle) {
        val error = sync.error!!
        val message = messageFromSyncError(error)

        // Captured before the UI hop; the retry lambda reads this.currentSyncJob again when it
        // runs.
        val currentSyncJob = currentSyncJob!!
        val syncErrorController = currentSyncJob.syncErrorController

        val activity = App.instance.topmostActivity
        // Without a visible activity no error can be shown, so the job ends as failed.
        if (activity == null) {
            manualSyncFailure = true
            doFinish(sync)
            return
        }
        activity.runOnUiThread {
            val retryAction: (() -> Unit)?
            if (canRetry(sync.error!!.code)) {
                retryAction = {
                    futureSyncJob = this.currentSyncJob
                    this.currentSyncJob = null
                    doFinish(sync)
                }

            } else {
                retryAction = null

            }
            syncErrorController.handleRetryableError(
                    message,
                    retryAction,
                    {
                        // Finishes the job as failed, so its completion receives false.
                        manualSyncFailure = true
                        doFinish(sync)
                    },{
                // Clearing the job first makes doFinish skip the completion entirely.
                this.currentSyncJob = null
                doFinish(sync)}
            )
        }
    }

    /**
     * Unknown codes fail a debug assertion and fall back to the generic sync_failed text.
     */
    private fun messageFromSyncError(error: CoreError): String {
        val messageId: Int
        when (error.code) {
            1 -> messageId = R.string.no_network_connection
            4 -> messageId = R.string.authentication_failed
            5 -> messageId = R.string.sync_concurrent_modification
            6 -> messageId = R.string.sync_internal_server_error
            3, 8 -> messageId = R.string.upgrade_error_msg
            7 -> messageId = R.string.maintenance_mode
            9 -> messageId = R.string.unknown_server_error
            10 -> messageId = R.string.sync_storage_error
            11 -> messageId = R.string.reset_application_due_to_sync_error
            else -> {
                IfxAssert.debugFail("Invalid sync error code: " + error.code)
                messageId = R.string.sync_failed
            }
        }

        return App.instance.resources.getString(messageId)
    }

    private fun hasAuthError(sync: SyncHandle): Boolean {
        return sync.error != null && sync.error!!.code == 4
    }

    private fun hasStorageError(sync: SyncHandle): Boolean {
        return sync.error != null && sync.error!!.code == 10
    }

    private fun hasUnsupportedServerError(sync: SyncHandle): Boolean {
        // A missing error is treated as 0, which matches neither code.
        val errorCode = if(sync.error != null) sync.error!!.code else 0
        return errorCode == 8 || errorCode == 3
    }

    private fun hasCancellationError(sync: SyncHandle): Boolean {
        return sync.error != null && sync.error!!.code == 2
    }

    // manual syncs are always modal, auto syncs only when they are real initial syncs
    private fun isModalSync(sync: SyncHandle): Boolean {
        val isSimulation = sync.isSimulation
        val isAutoSync = sync.isAutoSync
        val isInitSync = sync.isInitSync
        // && binds tighter than ||, so an auto sync is modal only when it is an init sync and not
        // a simulation. For example, an auto init simulation gives false.
        return !isAutoSync || isInitSync && !isSimulation
    }

    private fun canRetry(errorCode: Int): Boolean {
        return errorCode !== 3 && errorCode !== 8
    }
}
