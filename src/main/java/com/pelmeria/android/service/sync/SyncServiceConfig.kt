/*
 * Exposes the two controllers a sync configuration provides: the sync controller and the sync
 * error controller.
 */
package com.pelmeria.android.service.sync

import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController

interface SyncServiceConfig {
    val syncController: SyncController
    val syncErrorController: SyncErrorController
}
