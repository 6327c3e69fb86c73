package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.domain.DomainKey

/**
 * This class reflects the [DomainKey]s for the [DomainRole] as well as the configuration of the
 * role.
 */
data class DomainRole(

    val name: String,

    /**
     * This [DomainKey] is used for the "shared" data of all user accounts for the role.
     */
    var sharedDomain: DomainKey? = null,

    /**
     * This is the domain that should be pre-selected at startup for the role.
     */
    var preselectedDomain: DomainKey? = null,

    /**
     * If this is set (the default), the [CoreService] will activate the role as the first step.
     */
    var initiallyActive: Boolean = true,

    /**
     * Set this to true if syncing the role requires a session. Without a session no auto sync is
     * configured for such a role.
     */
    var sessionRequiredForSync: Boolean = false,

    /**
     * Set these auto sync options
     */
    var autoSyncInterval: Double? = null,
    var autoSyncOnLocalChangeAfter: Double? = null


)
