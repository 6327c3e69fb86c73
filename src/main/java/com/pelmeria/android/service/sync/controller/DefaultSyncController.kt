/*
 * Shows a progress screen while a sync runs, and hands view creation and appear/disappear events
 * to an inner LogoProgressViewController made in assemble. syncStarted locks reconstruct and
 * presents this controller, either through a presentation strategy set beforehand or as a modal
 * view. syncFinished dismisses it the same way, then unlocks. updateProgress stores the latest
 * fraction so onCreateView can replay it once the view exists. assemble must run before create or
 * any lifecycle call, since those dereference controller with !!.
 */
package com.pelmeria.android.service.sync.controller

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.progress.LogoProgressViewController
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.android.service.reconstructlock.ReconstructLockService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(
    path = "commerce",
    productId = SyncController::class
)
class DefaultSyncController : ViewControllerBase(), SyncController, ComponentAssembly {

    /**
     * Inner progress controller that does the drawing; null until assemble runs.
     */
    private var controller: LogoProgressViewController? = null
    private var canCancelSync = false
    /**
     * Last reported fraction, kept so a view created after updates began still shows it.
     */
    private var progress = 0.0f
    private var presentationStrategy: PresentationStrategy? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        controller = factory.create(LogoProgressViewController::class.java)
    }

    override fun create(
        app: App,
        activity: ActivityBase,
        context: Context
    ): View {

        controller!!.create(app, activity, context)
        // Starts as a spinner until a fraction strictly between 0 and 1 arrives.
        controller!!.isIndeterminate = true
        return super.create(app, activity, context)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {

        App.instance.tracker.trackAppView(TrackCategory.Sync, TrackContext.Account)
        val view = controller!!.onCreateView(layoutInflater)
        // Replays progress that arrived before the view existed.
        updateProgress(progress)
        return view
    }

    override fun onBackPressed(): Boolean {

        // Back cancels the sync only after setCanCancelSync(true); the two paths return different
        // results to the base class.
        if (canCancelSync) {
            CoreService.sync.cancelSync()
            return false
        }

        return true
    }

    override fun onAppear() {

        super.onAppear()
        controller!!.onAppear()
    }

    override fun onAppear(transition: ViewControllerTransition) {

        super.onAppear(transition)
        controller!!.onAppear(transition)
    }

    override fun onDisappear() {

        // Teardown runs in reverse of onAppear: inner controller first, then base.
        controller!!.onDisappear()
        super.onDisappear()
    }

    override fun onDisappear(transition: ViewControllerTransition) {

        controller!!.onDisappear(transition)
        super.onDisappear(transition)
    }

    override fun onDestroy() {

        // Null-tolerant, unlike the other lifecycle calls, so destroy works even if assemble never
        // ran.
        controller?.onDestroy()
        super.onDestroy()
    }

    override fun setCanCancelSync(canCancelSync: Boolean) {

        this.canCancelSync = canCancelSync
    }

    override fun setPresentationStrategy(presentationStrategy: PresentationStrategy) {

        this.presentationStrategy = presentationStrategy
    }

    override fun syncStarted() {

        // Paired with unlockReconstruct in syncFinished; the resource is the message shown while
        // reconstruct is locked.
        ReconstructLockService.lockReconstruct(R.string.dialog_message_action_finish_sync, App.instance.applicationContext)
        // A set strategy overrides the default modal; syncFinished makes the same choice so
        // dismissal matches presentation.
        if (presentationStrategy != null)
            presentationStrategy!!.present(this)
        else
            PresentationService.presentModalView(this)
    }

    override fun updateProgress(progress: Float) {

        // Stored even without a view, for onCreateView to apply later.
        this.progress = progress
        if (controller?.view != null) {

            if (LOG_DEBUG)
                Log.d(LOG_TAG, "DefaultSyncController.onSyncProgressed() $progress")

            // Example: 0.0 and 1.0 show the spinner, while 0.42 gives a determinate bar at (100 *
            // 0.42).toInt() = 42.
            val indeterminate = progress == 0.0f || progress == 1.0f
            // Posts the change to the UI thread, so progress can be reported from other threads.
            activity!!.runOnUiThread {
                setProgressIndeterminateVisibility(indeterminate)
                if (!indeterminate)
                    controller!!.setProgress((100 * progress).toInt())
            }
        }
    }

    override fun syncFinished() {

        if (presentationStrategy != null)
            presentationStrategy!!.dismiss(this)
        else
            PresentationService.dismissModalView(this)
        // Unlocks only after the screen is dismissed.
        ReconstructLockService.unlockReconstruct(App.instance.applicationContext)
    }

    private fun setProgressIndeterminateVisibility(indeterminate: Boolean) {

        // Writes the property only when the mode actually changes.
        if (indeterminate != controller!!.isIndeterminate)
            controller!!.isIndeterminate = indeterminate
    }
}
