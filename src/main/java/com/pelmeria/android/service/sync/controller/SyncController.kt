/*
 * Contract a sync uses to drive its UI: configure cancelability and presentation, call
 * syncStarted, make any number of updateProgress calls with a 0–1 fraction, then call
 * syncFinished.
 */
package com.pelmeria.android.service.sync.controller

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

interface SyncController {
    fun setCanCancelSync(canCancelSync: Boolean)
    fun setPresentationStrategy(presentationStrategy: PresentationStrategy)
    fun syncStarted()
    fun updateProgress(progress: Float)
    fun syncFinished()
}
