package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.domain.DomainKey

/**
 * The [DomainRoles] allows the application to see information about roles and their [DomainKey]s, and to
 * choose active domains. The application uses it to select which domain to use for roles at runtime.
 *
 * * A [DomainRole] may have a selected domain, which is the domain used for access to this data in the running
 *   app.
 *
 * * Each role has a list of [DomainKey]s, reflecting the domains that can be selected for this role.
 *
 * * Each role has at most one shared [DomainKey]. A role without a shared domain has no "shared" data.
 *
 */
interface DomainRoles {

    /**
     * Returns the list of configured [DomainKey]s for the [CoreService] for a given [DomainRole].
     * @param roleName The name of the domain role. This must be one of the [DomainRole.name]s passed into the [CoreService]'s
     * initializer.
     */
    fun configuredDomains(roleName: String): List<DomainKey>

    /**
     * Selects the [DomainKey] to use for a role.
     */
    fun selectDomain(domainKey: DomainKey?, roleName: String)

    /**
     * Returns the current [DomainKey], or `null` if none has been selected for a role.
     */
    fun selectedDomain(roleName: String): DomainKey?

    /**
     * Determines if a given role is active.
     */
    fun isRoleActive(roleName: String): Boolean

    /**
     * Call this to activate domains for the role.
     * @param roleName The name of the domain role. This must be one of the [DomainRole.name]s passed into the [CoreService]'s
     * initializer.
     */
    fun activateRole(roleName: String)

    /**
     * Call this to inactivate domains for the role.
     */
    fun deactivateRole(roleName: String)

    /**
     * Gets the role definition for the role.
     */
    fun roleDefinition(roleName: String): DomainRole?

    /**
     * Returns a list of currently active and selected roles.
     */
    fun activeAndSelectedRoles(): List<String>

    /**
     * Returns a list of currently active and selected session roles.
     */
    fun activeAndSelectedSessionRoles(): List<String>

    /**
     * Registers a listener that receives selectedDomainChanged calls when a role's selected domain
     * changes.
     */
    fun addDomainRoleListener(listener: DomainRoleListener)

    /**
     * Unregisters a listener. Pass the same instance that was given to addDomainRoleListener.
     */
    fun removeDomainRoleListener(listener: DomainRoleListener)

}
