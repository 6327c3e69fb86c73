package com.pelmeria.android.appstart.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * A special purpose presentation to start applications.
 */
@Product(path = "commerce", productId = AppStartPresentation::class)
@ProductId
class AppStartPresentation internal constructor() {

    /**
     * Every instance shares this singleton helper, so start, stop and all queued operations act on
     * one global presentation state.
     */
    private val helper = AppStartPresentationHelper.instance

    /**
     * Start the presentation
     *
     * @param context the context used to start the presentation
     */
    fun start(context: Context) {
        // Must run before the activity launches: it clears the finished flag so the new activity
        // is not closed on registration, and drops operations queued by an earlier run.
        helper.start()
        context.startActivity(
            Intent(context, AppStartPresentationActivity::class.java).apply {
                // Needed because the context may not be an Activity, and Android requires this
                // flag to start an activity from such a context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
    }

    /**
     * Stop the presentation
     */
    fun stop() {
        // Finishes the activity. Operations requested after this are queued, and the next start()
        // discards them.
        helper.finish()
    }

    /**
     * Dismiss the given [viewController]
     *
     * @param viewController the view controller to dismiss
     */
    fun dismiss(viewController: ViewController) {
        helper.dismiss(viewController)
    }

    /**
     * Presents the given [viewController].
     *
     * @param   viewController  The view controller to present.
     * @param   animated        Whether the transition is animated.
     */
    fun present(viewController: ViewController, animated: Boolean) {
        helper.present(viewController, animated)
    }

    /**
     * Presents the given [viewController] as modal view controller.
     */
    fun presentModal(viewController: ViewController) {
        helper.presentModal(viewController)
    }

    /**
     * Gives access to an activity.
     */
    fun dialog(factory: (Activity) -> Unit) {
        helper.dialog(factory)
    }

    /**
     * Replaces the currentViewController of this navigation controller with [viewController]
     * If no view controller is presented, [viewController] is presented modally.
     * Keep in mind that this only replaces the view controller but does
     * not destroy or recreate the surrounding container view controller.
     */
    fun replaceCurrentController(viewController: ViewController) {
        helper.replaceCurrentController(viewController)
    }
}
