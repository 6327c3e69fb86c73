package com.pelmeria.android.appstart.sync

import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

/**
 * Shows the mandatory sync screen of the app start in place of the current app start screen
 * (modally if none is shown) and removes it when the sync ends.
 */
class AppStartSyncPresentationStrategy(private val presentation: AppStartPresentation) : PresentationStrategy {
    override fun present(viewController: ViewController) {
        presentation.replaceCurrentController(viewController)
    }

    override fun dismiss(viewController: ViewController) {
        presentation.dismiss(viewController)
    }
}
