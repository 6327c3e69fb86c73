/*
 * Shows a logo progress screen while a sync runs and reports how far it has got.
 * DefaultLogoutProcess creates it through the component factory and hands it to the roles sync.
 * The sync calls syncStarted, updateProgress and syncFinished. The caller then calls dismiss,
 * which also releases the reconstruct lock taken at start. Drawing is delegated to an inner
 * LogoProgressViewController, made in assemble and forwarded every lifecycle call. A presentation
 * strategy, when set, decides how the screen is shown and dismissed; otherwise PresentationService
 * shows it as a modal view.
 */
package com.pelmeria.android.service.login.process

import android.content.Context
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
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = LogoutSyncController::class)
class LogoutSyncController : ViewControllerBase(), SyncController, ComponentAssembly {

    //=========================================================================================
    // Members
    //=========================================================================================

    private lateinit var controller: LogoProgressViewController
    private var presentationStrategy: PresentationStrategy? = null
    private var canCancelSync: Boolean = false
    /**
     * Last reported progress, kept so that a view created later starts from it.
     */
    private var progress: Float = 0.toFloat()

    //=========================================================================================
    // Assemble
    //=========================================================================================

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // Must run before create, since the lateinit controller is used there.
        this.controller = factory.create(LogoProgressViewController::class.java)
    }

    //=========================================================================================
    // Life cycle
    //=========================================================================================

    override fun create(app: App, activity: ActivityBase, context: Context): View {
        // onCreateView delegates to the inner controller, so it is created first. It starts
        // indeterminate until real progress arrives.
        this.controller.create(app, activity, context)
        this.controller.setIndeterminate(true)
        return super.create(app, activity, context)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        App.instance.tracker.trackAppView(TrackCategory.Sync, TrackContext.Account)

        val view = controller.onCreateView(layoutInflater)
        // Applies any progress reported before the view existed.
        this.updateProgress(progress)
        return view
    }

    override fun onBackPressed(): Boolean {
        // When cancelling is allowed, the back press cancels the sync and returns false; otherwise
        // it returns true and the sync keeps running.
        if (this.canCancelSync) {
            CoreService.sync.cancelSync()
            return false
        }
        return true
    }

    //=========================================================================================
    // Implementation SyncController
    //=========================================================================================

    override fun setCanCancelSync(canCancelSync: Boolean) {
        this.canCancelSync = canCancelSync
    }

    override fun setPresentationStrategy(presentationStrategy: PresentationStrategy) {
        this.presentationStrategy = presentationStrategy
    }

    override fun syncStarted() {
        // The lock taken here is released only in dismiss, so every started sync needs a dismiss
        // call.
        ReconstructLockService.lockReconstruct(R.string.dialog_message_action_finish_sync,
                App.instance.applicationContext)
        if (this.presentationStrategy != null) {
            this.presentationStrategy!!.present(this)
        } else {
            PresentationService.presentModalView(this)
        }
    }

    override fun updateProgress(progress: Float) {
        this.progress = progress
        // Before the inner view exists, progress is only stored.
        if (this.controller.view != null) {
            // Start and end of the sync are shown as indeterminate progress
            val indeterminate = progress == 0f || progress == 1f
            this.setProgressIndeterminateVisibility(indeterminate)
            if (!indeterminate) {
                // For example, 0.427 becomes 42; the fraction is truncated, not rounded.
                this.controller.setProgress((progress * 100).toInt())
            }
        }
    }

    override fun syncFinished() {
        // Marks the end as 1, which switches the bar to indeterminate.
        this.updateProgress(1f)
    }

    //=========================================================================================
    // Implementation ViewController
    //=========================================================================================

    override fun onAppear() {
        super.onAppear()
        this.controller.onAppear()
    }

    override fun onAppear(transition: ViewControllerTransition) {
        super.onAppear(transition)
        this.controller.onAppear(transition)
    }

    /**
     * Disappear and destroy run the inner controller first, the mirror of appear, where super runs
     * first.
     */
    override fun onDisappear() {
        this.controller.onDisappear()
        super.onDisappear()
    }

    override fun onDisappear(transition: ViewControllerTransition) {
        this.controller.onDisappear(transition)
        super.onDisappear(transition)
    }

    override fun onDestroy() {
        this.controller.onDestroy()
        super.onDestroy()
    }

    //=========================================================================================
    // Operations
    //=========================================================================================

    fun dismiss() {
        if (this.presentationStrategy != null) {
            // Since this is a SyncController, LoginProcessPresentationStrategy counts this
            // dismissal toward closing its navigation stack.
            this.presentationStrategy!!.dismiss(viewController = this)
        } else {
            PresentationService.dismissModalView(this)
        }
        ReconstructLockService.unlockReconstruct(App.instance.applicationContext)
    }

    private fun setProgressIndeterminateVisibility(indeterminate: Boolean) {
        // Changes the inner controller only when the mode actually differs.
        if (indeterminate != this.controller.isIndeterminate) {
            this.controller.setIndeterminate(indeterminate)
        }
    }
}
