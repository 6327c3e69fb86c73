/*
 * No-op controller for syncs without UI: cancel and presentation settings are ignored, and nothing
 * is locked, shown or updated.
 */
package com.pelmeria.android.service.sync.controller

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

class InvisibleSyncController : SyncController {

    override fun setCanCancelSync(canCancelSync: Boolean) {}
    override fun setPresentationStrategy(presentationStrategy: PresentationStrategy) {}
    override fun syncStarted() {}
    override fun updateProgress(progress: Float) {}
    override fun syncFinished() {}
}
