/*
 * Decides which resources and indexes belong to a domain identified by a role and a shared flag,
 * and builds a Domain from their ids. Resource membership joins a role test, where a null role
 * matches any role, with a scope test. Index membership needs an exact role and shared match.
 * isSyncableDomain applies the same resource test and also requires a sync strategy.
 */
package com.pelmeria.android.service.domain

import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.resource.Resource
import com.pelmeria.android.ifxcore.resource.ResourceScope
import com.pelmeria.android.service.core.Index

internal class DomainServiceDomainInfo(
    private val resources: List<Resource>,
    private val indexes: List<Index>,
) {
    /**
     * A resource with a null role counts as part of every role.
     */
    fun isResourceInRole(resource: Resource,  role: String) =
        resource.role == null || resource.role == role

    fun isResourceInDomain(resource: Resource, role: String, shared: Boolean ) =
        isResourceInRole(resource, role) && (

            resource.scope == ResourceScope.All ||
                (shared && resource.scope == ResourceScope.Shared) ||
                (!shared && resource.scope == ResourceScope.Private)
            )

    /**
     * There is no null wildcard here as there is for resources, so an index is included only when
     * its role equals the given role.
     */
    fun isIndexInDomain(index: Index, role: String, shared: Boolean) =
        index.role == role && shared == index.isShared

    /**
     * At least one member resource must have an init or update sync strategy, so an empty resource
     * list gives false.
     */
    fun isSyncableDomain(role: String, shared: Boolean): Boolean =
        resources.any() {
        isResourceInDomain(it, role, shared) &&
                (it.initSyncStrategy != null || it.updateSyncStrategy != null)
    }

    /**
     * For example, role "a" with shared true takes the resources with role null or "a" and scope
     * All or Shared, keeping list order.
     */
    fun createDomain(domainKey: DomainKey, role: String, shared: Boolean): Domain {

        val resourceIds = resources
            .filter { isResourceInDomain(it, role, shared) }
            .map { it.resourceId }
        val indexIds = indexes
            .filter { isIndexInDomain(it, role, shared) }
            .map { it.id }

        return Domain(
            domainKey,
            resourceIds.toIntArray(),
            indexIds.toIntArray()
        )
    }
}
