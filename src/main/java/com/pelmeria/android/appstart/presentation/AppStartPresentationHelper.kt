package com.pelmeria.android.appstart.presentation

import android.app.Activity
import com.pelmeria.android.common.viewcontroller.ViewController

/**
 * A AppStartPresentationHelper to execute code where an activity is needed.
 * If no activity exists at the moment the execution of this code will be suspended until you
 * call the setActivity function.
 * This helper class also manages the state of its activity (no leaks).
 */
internal class AppStartPresentationHelper {

    companion object {
        /**
         * The singleton instance
         */
        @JvmStatic
        val instance: AppStartPresentationHelper by lazy {
            // lazy is synchronized by default, so concurrent first access still creates one
            // instance.
            AppStartPresentationHelper()
        }
    }

    private var activity: AppStartPresentationActivity? = null
    private val whenActivityReady = mutableListOf<(AppStartPresentationActivity) -> Unit>()
    /**
     * Starts true, so an activity that registers before start() is finished at once.
     */
    private var finished = true

    // region Activity Management

    fun setActivity(activity: AppStartPresentationActivity) {
        synchronized(this) {
            if (finished) {
                // This does not return: the activity is still stored and queued operations are
                // still executed.
                activity.finish()
            }
            // A repeated registration of the same activity leaves the queue alone. Because onStop
            // clears the stored activity, the queue is normally flushed on every onStart.
            if (this.activity == activity) {
                return
            }
            this.activity = activity
        }
        // Runs after this block releases the lock; the queue is drained while holding the lock again.
        executeWhenActivityReady(activity)
    }

    @Synchronized
    fun removeActivity(activity: AppStartPresentationActivity) {
        if (this.activity == activity) {
            this.activity = null
        }
    }

    // endregion

    // region Activity based actions

    /**
     * Gives access to an activity.
     */
    fun dialog(factory: (Activity) -> Unit) {
        withActivityOrWhenReady(factory)
    }

    /**
     * Replaces the current viewController of this navigation controller with [viewController]
     * If no view controller is presented, [viewController] is presented modally.
     * Keep in mind that this only replaces the view controller but does
     * not destroy or recreate the surrounding container view controller.
     */
    fun replaceCurrentController(viewController: ViewController) {
        withActivityOrWhenReady { activity -> activity.replaceCurrentController(viewController) }
    }

    /**
     * Dismiss the given [viewController]
     *
     * @param   viewController  the view controller
     */
    fun dismiss(viewController: ViewController) {
        withActivityOrWhenReady { activity -> activity.dismiss(viewController) }
    }

    /**
     * Presents the given [viewController]
     *
     * @param   viewController
     * @param   animated    whether the transition is animated.
     */
    fun present(viewController: ViewController, animated: Boolean) {
        withActivityOrWhenReady { activity -> activity.present(viewController, animated) }
    }

    /**
     * Presents the given [viewController] as modal view controller.
     */
    fun presentModal(viewController: ViewController) {
        withActivityOrWhenReady { activity -> activity.presentModal(viewController) }
    }

    // endregion

    // region Life cycle management

    /**
     * Start this helper
     */
    fun start() {
        finished = false
        whenActivityReady.clear()
    }

    /**
     * Finish this helper and stop the presentation
     */
    fun finish() {
        finished = true

        // Only the registered activity is closed. An activity that is already finishing is not
        // asked to finish again.
        activity?.let { fragment ->
            // Finishes the activity.
            if (!fragment.isFinishing) {
                fragment.finish()
            }
            activity = null
        }

        // reset operations for the new activity
        whenActivityReady.clear()
    }

    // endregion

    // region Helper functions

    /**
     * Executes every operation listed in [whenActivityReady] on the [activity].
     */
    @Synchronized
    private fun executeWhenActivityReady(activity: AppStartPresentationActivity?) {
        activity?.let {
            // Takes operations from the front, so they run in the order they were requested. Each
            // one is passed to runOnUiThread, which runs it at once on the UI thread or posts it
            // in order.
            while (whenActivityReady.isNotEmpty()) {
                val function = whenActivityReady[0]
                whenActivityReady.remove(function)
                activity.runOnUiThread {
                    function(it)
                }
            }
        }
    }

    /**
     * Executes [consumer] on [activity] when available or as soon as it has been set.
     */
    @Synchronized
    private fun withActivityOrWhenReady(consumer: (AppStartPresentationActivity) -> Unit) {
        // With no activity registered, the consumer waits in the queue until setActivity, and is
        // lost if start() or finish() runs first.
        activity?.let {
            it.runOnUiThread { consumer(it) }
        } ?: kotlin.run {
            whenActivityReady.add(consumer)
        }
    }

    // endregion
}
