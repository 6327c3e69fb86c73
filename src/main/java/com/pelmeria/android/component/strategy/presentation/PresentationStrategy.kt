package com.pelmeria.android.component.strategy.presentation

import com.pelmeria.android.common.viewcontroller.ViewController

/**
 * Decides how a process (login, sync, recovery) shows its screens: modally over the app, inside
 * the app start, or on a navigation controller of its own.
 */
interface PresentationStrategy {

    fun present(viewController: ViewController)

    fun dismiss(viewController: ViewController)
}
