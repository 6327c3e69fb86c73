package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.domain.DomainKey

/**
 * This protocol is for internal use by the core service only.
 */
internal interface DomainQueryInternal  {

    /**
     * Returns a list of the domain keys of synchronizable domains for a role.
     */
    fun syncableDomainsForRole(role: String): List<DomainKey>
}
