package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.resource.Resource

/**
 * The static configuration for the [CoreService], describing the [Resource]s supported and [DomainRole]s required.
 */
interface CoreServiceConfig {

    /**
     * Provide resources that describe the domains to be configured
     *
     * @param resourceURL A resource URL for a single domain.
     * @param bulkURL A resource URL for a single resource type in the domain. This allows fetching bulk data.
     */
    fun resources(resourceURL: String, bulkURL: String): List<Resource>

    /**
     * These are the roles for which a domain must be configured.
     */
    val domainRoles: List<DomainRole>

    /**
     * The [tenantId] supplied by the server for the app. This is used for multi-tenant servers (servers used by
     * multiple apps or multiple versions of apps that are separate "tenants").
     */
    val tenantId: Int

    /**
     * Register extensions to the **ifxCore** that allow definition of [ModelObject][com.pelmeria.android.ifxcore.model.ModelObject]s
     * with database access and/or relationship subtyping. If not required, this method is not required to be overridden.
     */
    fun registerSubtypesAndOverrides() {}

    /**
     * The "indexes" used by the service, each belonging to a role.
     */
    val indexes: List<Index>

}
