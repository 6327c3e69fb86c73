/*
 * Presents a series of view controllers inside one modal AppStartPresentationNavigationController
 * and decides when that whole modal may be dismissed. The first present call creates the
 * navigation controller and shows it. Later calls present onto it modally. After a later present,
 * the final dismissal waits for two events: the 600 ms delayed check and a dismiss from a
 * SyncController. canFinalDismiss acts as the handshake between them, so whichever event comes
 * second closes the stack.
 */
package com.pelmeria.android.service.login.process

import com.pelmeria.android.appstart.presentation.AppStartPresentationNavigationController
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.android.service.sync.controller.SyncController

/**
 * [PresentationStrategy] strategy for the LoginProcess modal view controllers. The strategy
 * presents the controller differently on the first presentation:
 * First, it sets a modal [AppStartPresentationNavigationController] to the root and then it will present
 * the following controllers modally on that navigation controller.
 */
class LoginProcessPresentationStrategy : PresentationStrategy {

    //=========================================================================================
    // Members
    //=========================================================================================

    private var navigationController: AppStartPresentationNavigationController? = null
    /**
     * Null until a second present or a first dismiss. False means one of the two events is still
     * pending; true means the next check dismisses the navigation controller.
     */
    private var canFinalDismiss: Boolean? = null

    //=========================================================================================
    // Implementation PresentationStrategy
    //=========================================================================================

    override fun present(viewController: ViewController) {
        if(this.navigationController == null) {
            this.navigationController = AppStartPresentationNavigationController()
            this.navigationController!!.setInitialViewController(viewController)
            PresentationService.presentModalView(this.navigationController!!)
        } else {
            // Resets the handshake so that neither the delayed check nor a SyncController dismiss
            // alone closes the stack.
            canFinalDismiss = false
            this.navigationController!!.view!!.post {
                this.navigationController!!.presentModal(viewController)
                this.navigationController!!.view!!.postDelayed({ this.checkFinalDismissal() }, 600)

            }
        }
    }

    override fun dismiss(viewController: ViewController) {
        // If no later present has happened yet, the first dismiss of any controller closes the
        // navigation controller at once.
        if(this.canFinalDismiss == null) {
            this.canFinalDismiss = true
            this.checkFinalDismissal()
        } else if(viewController is SyncController) {
            this.checkFinalDismissal()
        }
    }

    private fun checkFinalDismissal() {
        if(this.canFinalDismiss == true) {
            PresentationService.dismissModalView(this.navigationController!!)
        } else {
            this.canFinalDismiss = true
        }
    }
}
