/*
 * Holds one sync run's completion callback and its two controllers, plus domains or domain keys
 * that may be set after construction.
 */
package com.pelmeria.android.service.sync

import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController

class SyncJob(
    val completion: (Boolean) -> Unit,
    val syncController:SyncController,
    val syncErrorController: SyncErrorController
) {
    var domains: List<Domain>? = null
    var domainKeys: List<DomainKey>? = null
}
