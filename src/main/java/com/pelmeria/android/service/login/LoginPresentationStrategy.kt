package com.pelmeria.android.service.login

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.presentation.PresentationService

/**
 * Implementation for the [PresentationStrategy].
 */
class LoginPresentationStrategy : PresentationStrategy {
    /** the presented navigation controller or null if none  */
    private var navigationController: ViewController? = null

    /**
     * Dismisses the login dialog view.
     *
     * @param viewController the viewController that was presented
     */
    override fun dismiss(viewController: ViewController) {
        var navigationController: ViewController?
        synchronized(this@LoginPresentationStrategy) {
            // The reference is taken and cleared under the lock, so a second dismiss finds null
            // and does nothing. The passed viewController is ignored.
            navigationController = this.navigationController
            this.navigationController = null
        }
        if (navigationController != null) {
            // dismiss on the view's thread, or directly if there is no view
            if (navigationController!!.view?.post { PresentationService.dismissModalView(navigationController!!) } == null) {
                // This is reached only when the controller has no view. A post that returns false
                // does not fall through to here.
                PresentationService.dismissModalView(navigationController!!)
            }
        }
    }

    /**
     * Presents the login dialog view.
     *
     * @param viewController the viewController to present
     */
    override fun present(viewController: ViewController) {
        // It is remembered so that a later dismiss closes this controller, whichever controller
        // dismiss is handed.
        navigationController = viewController
        PresentationService.presentModalView(viewController)
    }
}
