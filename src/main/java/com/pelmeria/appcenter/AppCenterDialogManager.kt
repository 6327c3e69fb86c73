package com.pelmeria.appcenter

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import com.microsoft.appcenter.crashes.Crashes

/**
 * Asks the user whether to send crash reports. It tracks the resumed activity, so the question is
 * shown there, or in the next activity that resumes.
 */
internal class AppCenterDialogManager : Application.ActivityLifecycleCallbacks {
    private var activity: Activity? = null
    private var pendingAction: ((Int) -> Unit)? = null

    /**
     * @param action receives the answer as a Crashes confirmation constant.
     */
    fun showDialog(action: (Int) -> Unit) {
        pendingAction = action
        activity?.let { it.runOnUiThread { show(it) } }
    }

    private fun show(activity: Activity) {
        val action = pendingAction ?: return
        pendingAction = null
        AlertDialog.Builder(activity)
            .setTitle("Send crash report?")
            .setMessage("The app stopped unexpectedly. Send a crash report to help fix the problem?")
            .setPositiveButton("Send") { _, _ -> action(Crashes.SEND) }
            .setNeutralButton("Always send") { _, _ -> action(Crashes.ALWAYS_SEND) }
            .setNegativeButton("Don't send") { _, _ -> action(Crashes.DONT_SEND) }
            .setCancelable(false)
            .show()
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        show(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
