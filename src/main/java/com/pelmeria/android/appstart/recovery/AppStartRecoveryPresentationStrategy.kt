/*
 * Adapts an AppStartPresentation to the PresentationStrategy interface that recovery handlers
 * receive. As a result, a controller that a handler presents takes the place of the current
 * controller.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

/**
 * Implementation of [PresentationStrategy] that forwards to
 * [AppStartPresentation.dismiss] and [AppStartPresentation.replaceCurrentController].
 */
class AppStartRecoveryPresentationStrategy(private val presentation: AppStartPresentation) : PresentationStrategy {
    override fun dismiss(viewController: ViewController) {
        presentation.dismiss(viewController)
    }

    /**
     * Presenting goes through replaceCurrentController, so each presented controller replaces the
     * one shown before it.
     */
    override fun present(viewController: ViewController) {
        presentation.replaceCurrentController(viewController)
    }
}
