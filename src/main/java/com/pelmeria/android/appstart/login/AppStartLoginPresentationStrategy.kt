/*
 * Presents view controllers modally through the given presentation, first applying the localized
 * context if one was given and registering itself as their event handler. A dismiss request only
 * records the controller. The real dismissal happens when a CloseEvent reaches handleEvent, which
 * dismisses the recorded controller once and then clears it.
 */
package com.pelmeria.android.appstart.login

import android.content.Context

import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.event.handler.EventHandler

class AppStartLoginPresentationStrategy (private val presentation: AppStartPresentation, private val localizedContext: Context?  = null) : PresentationStrategy, EventHandler {
    private var controllerToDismiss: ViewController? = null

    override fun handleEvent(event: Event): Boolean {
        if (event is CloseEvent) {
            controllerToDismiss?.let {
                presentation.dismiss(it)
            }

            controllerToDismiss = null
        }

        // Returns false for every event, so no event is reported as consumed.
        return false
    }

    override fun dismiss(viewController: ViewController) {
        this.controllerToDismiss = viewController
    }

    override fun present(viewController: ViewController) {
        localizedContext?.let {
            viewController.context = it
        }

        viewController.setEventHandler(this)
        presentation.presentModal(viewController)
    }
}
