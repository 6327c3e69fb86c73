package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.domain.DomainKey

/**
 * Internal configuration of the registry of [DomainKey]s and [Domain]s within the [CoreService].
 */
internal interface DomainRegistryInternal {

    /**
     * Configure a role.
     */
    fun configureRole(role: DomainRole, privateConfig: Domain?, sharedConfig: Domain?)

    /**
     * This begins a configuration change, which must be closed by endConfiguration.
     */
    fun startConfiguration()

    /**
     * This removes a domain as part of a change that ends with endConfiguration.
     */
    fun unconfigureDomain(domainKey: DomainKey?)

    /**
     * When changing the configuration and setting up new [Domain]s, this function MUST be called
     * when done.
     */
    fun endConfiguration()
}
