package com.pelmeria.android.service.domain

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.resource.Resource
import com.pelmeria.android.service.core.DomainRegistryInternal
import com.pelmeria.android.service.core.DomainRole
import com.pelmeria.android.service.core.DomainRoleListener
import com.pelmeria.android.service.core.DomainRoles
import com.pelmeria.android.service.core.Index
import com.pelmeria.utils.collections.Listeners
import com.pelmeria.utils.defaults.IFXDefaults

/**
 * A domain service serves a given set of domain roles.
 * The idea of the domain service is to separate the public API of pairing and unpairing
 * domains with device by role from the internal configuration management.
 */
class DomainService internal constructor(
    private val registry: DomainRegistryInternal,
    roles: List<DomainRole>,
    resources: List<Resource>,
    indexes: List<Index>
) : DomainRoles {

    private val domainInfo: DomainServiceDomainInfo
    private val roleByName: Map<String, DomainRole>
    private val state: DomainServiceState
    private val listeners: Listeners<DomainRoleListener>

    /**
     * Order matters: roleByName and state must exist before removeOrphanedRoles, which drops
     * stored roles that no longer have a definition and saves the result.
     */
    init {
        domainInfo = DomainServiceDomainInfo(resources, indexes)
        // If two roles share a name, the later one in the list wins.
        roleByName = roles.map{ Pair(it.name, it) }.toMap()
        state = loadState()
        listeners = Listeners()
        removeOrphanedRoles()
    }

    /**
     * This methods fully configures the downstream [DomainRegistry] with the roles of this service
     */
    fun start() {
        // Every reconfiguration in this class is wrapped in startConfiguration/endConfiguration.
        registry.startConfiguration()
        // New roles must be recorded in state first, because configureDomains only walks
        // activeRoles.
        configureUnknownRoles(roleByName.values)
        configureDomains()
        registry.endConfiguration()
    }

    /**
     * Activate the given role.
     *
     * This method adds the given role to the active roles and reconfigures
     * the downstream [DomainRegistry].
     */
    override fun activateRole(roleName: String) {
        if (!isRoleActive(roleName)) {
            state.activeRoles.add(roleName)
            storeState()

            registry.startConfiguration()
            configureDomains()
            registry.endConfiguration()
        }
    }

    /**
     * Deactivate the given role.
     *
     * This method removes the given role from the active roles and reconfigures
     * the downstream [DomainRegistry]. It will also unconfigure the selected and shared
     * domains of this role in the downstream [DomainRegistry].
     */
    override fun deactivateRole(roleName: String) {
        if (!isRoleActive(roleName)) return

        // removeAll also drops any duplicate entries of the name. State is updated first, so
        // configureDomains below no longer configures this role.
        state.activeRoles.removeAll { it == roleName }
        storeState()

        val role = roleByName[roleName]
        // Reconfiguration is skipped when the role had neither a selected nor a shared domain,
        // since nothing would need to be unconfigured.
        if (state.selectedDomainByRole[roleName] != null || role!!.sharedDomain != null) {
            registry.startConfiguration()
            registry.unconfigureDomain(state.selectedDomainByRole[roleName])
            registry.unconfigureDomain(role!!.sharedDomain)
            configureDomains()
            registry.endConfiguration()
        }
    }

    /**
     * Returns whether the given role is currently active.
     * @param roleName: The role to check for
     * @return Returns `true` if the role is active
     */
    override fun isRoleActive(roleName: String): Boolean {
        return roleName in state.activeRoles
    }

    /**
     * Selects the domain specified by `domainKey` for the role given by `roleName`.
     *
     * This function does nothing if the given domain is already selected for the given role.
     * Otherwise it stores the selection, and if the given role is active, it performs
     * a reconfiguration of the downstream [DomainRegistry].
     * Finally, it notifies any registered listeners.
     *
     * @param domainKey: The domain to be selected
     * @param roleName: The role for which the domain shall be selected
     */
    override fun selectDomain(domainKey: DomainKey?, roleName: String) {
        val dk = selectedDomain(roleName)
        // Selecting the current value again, including null when nothing is selected, returns
        // without storing or notifying.
        if (dk == domainKey) return

        // A null domainKey clears the selection for the role.
        domainKey?.let {
            state.selectedDomainByRole[roleName] = domainKey
        } ?: kotlin.run {
            state.selectedDomainByRole.remove(roleName)
        }
        storeState()

        if (isRoleActive(roleName)) {
            registry.startConfiguration()
            // The previous selection, which may be null, is unconfigured before configureDomains
            // adds the new one.
            registry.unconfigureDomain(dk)
            configureDomains()
            registry.endConfiguration()
        }
        // Listeners are notified even when the role is inactive and the registry was not touched.
        notifyListeners(roleName)
    }

    /**
     * Returns the currently selected domain for the given role.
     * @param roleName: The role for which the selected domain will be returned
     * @return The currently selected domain
     */
    override fun selectedDomain(roleName: String): DomainKey? {
        return state.selectedDomainByRole[roleName]
    }

    /**
     * Adds a listener and notifies him about all currently known roles.
     * @param listener: The listener that is to be added
     */
    override fun addDomainRoleListener(listener: DomainRoleListener) {
        listeners.add(listener)
        // A new listener immediately gets one selectedDomainChanged call for every known role,
        // including roles with no selection.
        state.knownRoles.forEach { listener.selectedDomainChanged(it) }
    }

    /**
     * Removes the given listener.
     */
    override fun removeDomainRoleListener(listener: DomainRoleListener) {
        listeners.remove(listener)
    }

    /**
     * Returns the list of active roles for which a domain is selected.
     * @return The list of active and selected roles
     */
    override fun activeAndSelectedRoles(): List<String> {
        // Result keeps the order of activeRoles.
        return state.activeRoles.filter { state.selectedDomainByRole[it] != null }
    }

    /**
     * Returns the list of active roles that are session aware and for which
     * a domain is selected.
     * @return The list of active, selected and session aware roles
     */
    override fun activeAndSelectedSessionRoles(): List<String> {
        // The !! requires every active role to have a definition in roleByName.
        return activeAndSelectedRoles().map { roleDefinition(it)!! }
            .filter { it.sessionRequiredForSync }
            .map { it.name }
    }

    /**
     * Returns a list of domains that can be synced for the role specified by `roleName`.
     *
     * This will return an empty list if either
     * <ol>
     *     <li>the role is currently not active, or</li>
     *     <li>the role requires a session for syncing, but `sessionId` is `null`.</li>
     * </ol>
     *
     * Otherwise it will create a list containing the selected domain of this role and the shared
     * domain, if existing and allowed to be synced.
     *
     * @param roleName: The role for which the syncable domains shall be returned
     * @return The list of syncable domains for the given role
     *
     * @see Domain
     */
    fun syncableDomainsForRole(roleName: String, sessionId: String?): List<DomainKey> {
        // enforce uniqueness by using a set
        val result = mutableSetOf<DomainKey>()
        // A role yields domains only if it is active and either a session id is given or the role
        // does not require a session for sync.
        if (isRoleActive(roleName) && isRoleSyncable(roleName, sessionId)) {
            state.selectedDomainByRole[roleName]?.takeIf { domainInfo.isSyncableDomain(roleName, false) }?.apply {
                result.add(this)
            }
            roleByName[roleName]?.sharedDomain?.takeIf { domainInfo.isSyncableDomain(roleName, true) }?.apply {
                result.add(this)
            }
        }

        return result.toList()
    }

    /**
     * Returns a list of domains that are configured for the roles specified by `roleName`.
     *
     * If the role is not active, this function will return an empty list. Otherwise
     * it returns a list containing the currently selected domain and the shared domain
     * (if existing) of this role.
     *
     * @param roleName: The role for which the configured domains shall be returned
     * @return The list of configured domains for the given role
     *
     * @see Domain
     */
    override fun configuredDomains(roleName: String): List<DomainKey> {
        // enforce uniqueness by using a set
        val result = mutableSetOf<DomainKey>()
        if (isRoleActive(roleName)) {
            state.selectedDomainByRole[roleName]?.apply {
                result.add(this)
            }
            roleByName[roleName]?.sharedDomain?.apply {
                result.add(this)
            }
        }
        return result.toList()
    }

    /**
     * Returns the role description for the given role name.
     * @param roleName: The role for which the description shall be returned
     * @return The role description of the given role
     *
     * @see DomainRole
     */
    override fun roleDefinition(roleName: String): DomainRole? {
        return roleByName[roleName]
    }

    // private functions

    /**
     * Configures every active role in the downstream [DomainRegistry] with its selected
     * and shared domain via [DomainRegistryInternal.configureRole].
     */
    fun configureDomains() {
        for (roleName in state.activeRoles) {
            // The selected domain is created with the shared flag false and the shared domain with
            // true. A role with neither is still passed to configureRole with two nulls.
            val selectedDomain = state.selectedDomainByRole[roleName]?.let {
                domainInfo.createDomain(it, roleName, false)
            }
            val role = roleByName[roleName]!!
            val sharedDomain = role.sharedDomain?.let {
                domainInfo.createDomain(it, roleName,true)
            }

            registry.configureRole(role, selectedDomain, sharedDomain)
        }
    }

    /**
     * When nothing is stored under "DomainService.state", a fresh empty state is used.
     */
    private fun loadState(): DomainServiceState {
        return IFXDefaults.ifx(App.getInstance().applicationContext)
            .getObject("DomainService.state") as DomainServiceState? ?: DomainServiceState()
    }

    /**
     * The whole state is written under one key after every change, so the stored copy matches
     * memory.
     */
    private fun storeState() {
        IFXDefaults.ifx(App.getInstance().applicationContext).putObject("DomainService.state", state)
    }

    private fun isRoleSyncable(roleName: String, sessionId: String?): Boolean {
        val role = roleByName[roleName]
        return role != null && ((sessionId != null) || !role.sessionRequiredForSync)
    }

    private fun configureUnknownRoles(roles: Collection<DomainRole>) {
        roles.forEach { role ->
            val roleName = role.name
            // Only roles seen for the first time get their initial activation and preselection, so
            // later user choices survive a restart.
            if (roleName !in state.knownRoles) {
                if (role.initiallyActive) {
                    state.activeRoles.add(roleName)
                }
                role.preselectedDomain?.let {
                    state.selectedDomainByRole[roleName] = it
                }
                state.knownRoles.add(roleName)
            }
        }
        // Saves even when no role was new.
        storeState()
    }

    private fun removeOrphanedRoles() {
        // filter builds a separate list first, so removing from knownRoles inside forEach does not
        // change the list being iterated.
        state.knownRoles
            .filter { roleByName[it] == null }
            .forEach { orphanedRole ->
                state.activeRoles.removeAll { it == orphanedRole }
                state.knownRoles.removeAll { it == orphanedRole }
                state.selectedDomainByRole.remove(orphanedRole)
            }
        storeState()
    }

    private fun notifyListeners(roleName: String) {
        listeners.notify { it.selectedDomainChanged(roleName) }
    }

    fun stop() {
    }

}
