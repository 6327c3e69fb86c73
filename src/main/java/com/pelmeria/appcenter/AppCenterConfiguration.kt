/*
 * Sets up App Center crash reporting at startup and then acts as the Crashes listener that decides
 * whether crash reports are sent. configure picks a CrashesStrategy and keeps it, the application
 * and an attachment factory in shared object state. Only when an app secret is present and the
 * strategy is not Ignore does it register the listener, start the SDK and set the user ID. Under
 * UserConfirmation a lifecycle-registered dialog manager asks the user, and notifyUserConfirmation
 * hands the answer back.
 */
package com.pelmeria.appcenter

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.model.ErrorReport

object AppCenterConfiguration : AbstractCrashesListener() {
    private lateinit var app: Application
    private var dialogManager: AppCenterDialogManager? = null
    private lateinit var crashAttachmentFactory: CrashAttachmentFactory
    private lateinit var crashesStrategy: CrashesStrategy

    fun configure(
        app: Application,
        userId: String?,
        logFilePaths: List<String>
    ): AppCenter {
        val appCenterInstall = app.isAppCenterInstall()
        // Example: a non-debuggable build gets AlwaysSend whatever its installer; a debuggable
        // build with an installer package gets UserConfirmation; a debuggable build with no
        // installer gets Ignore.
        val crashesStrategy = when {
            app.isReleaseBuild() -> CrashesStrategy.AlwaysSend
            appCenterInstall -> CrashesStrategy.UserConfirmation
            else -> CrashesStrategy.Ignore
        }

        val appSecret = app.getString(R.string.appCenterAppSecret)

        return configure(app, userId, logFilePaths, appSecret, crashesStrategy)
    }

    fun configure(
        app: Application,
        userId: String?,
        logFilePaths: List<String>,
        appSecret: String,
        crashesStrategy: CrashesStrategy
    ): AppCenter {
        // These fields are assigned before the listener is registered below, because the listener
        // callbacks read them.
        this.app = app
        this.crashesStrategy = crashesStrategy
        crashAttachmentFactory = CrashAttachmentFactory(userId, logFilePaths)

        // An empty secret turns App Center off, yet an AppCenter object is still returned.
        val enableAppCenter = !TextUtils.isEmpty(appSecret)

        if (enableAppCenter && crashesStrategy != CrashesStrategy.Ignore) {
            if (crashesStrategy == CrashesStrategy.UserConfirmation) {
                dialogManager = AppCenterDialogManager()
                app.registerActivityLifecycleCallbacks(dialogManager)
            }
            Crashes.setListener(this)
            com.microsoft.appcenter.AppCenter.start(app, appSecret, Crashes::class.java)

            if (userId != null) {
                com.microsoft.appcenter.AppCenter.setUserId(userId)
            }

            Crashes.getMinidumpDirectory().thenAccept(MinidumpDirectoryConsumer)
        }

        return AppCenter(userId, logFilePaths)
    }

    override fun shouldProcess(report: ErrorReport) = crashesStrategy != CrashesStrategy.Ignore

    /**
     * Under UserConfirmation the dialog is requested, and returning true tells Crashes to hold the
     * report until notifyUserConfirmation is called.
     */
    override fun shouldAwaitUserConfirmation() =
        if (crashesStrategy != CrashesStrategy.UserConfirmation) {
            false
        } else {
            dialogManager?.showDialog(AwaitConfirmationAction)
            true
        }

    override fun getErrorAttachments(report: ErrorReport) =
        crashAttachmentFactory.createCrashAttachments()

    /**
     * Forwards the user's choice to Crashes, then unregisters and clears the dialog manager.
     */
    internal fun notifyUserConfirmation(userConfirmation: Int) {
        Crashes.notifyUserConfirmation(userConfirmation)
        dialogManager?.also {
            app.unregisterActivityLifecycleCallbacks(it)
        }
        dialogManager = null
    }

    private fun Application.isAppCenterInstall() =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                this.packageManager.getInstallSourceInfo(this.packageName).installingPackageName
            }
            else -> {
                @Suppress("DEPRECATION")
                this.packageManager.getInstallerPackageName(this.packageName)
            }
        } != null &&
            !this.isReleaseBuild()

    private fun Application.isReleaseBuild() =
        this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

    /**
     * Runs on first access to this object, so the native ifxbreakpad library is loaded before any
     * configure call.
     */
    init {
        System.loadLibrary("ifxbreakpad")
    }
}
