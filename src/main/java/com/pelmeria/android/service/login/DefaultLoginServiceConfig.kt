package com.pelmeria.android.service.login

import com.pelmeria.android.service.core.CoreService
import com.pelmeria.utils.componentfactory.Product

/**
 * This configuration deletes the data of all selected user domains on logout.
 */
@Product(path = "commerce", productId = LoginServiceConfig::class)
class DefaultLoginServiceConfig : LoginServiceConfig {
    /**
     * Deletes the selected domain of every active session role.
     */
    override fun didLogout() {
        val resourceManager = CoreService.resourceManager
        val domains = CoreService.domains
        val roleNames = domains.activeAndSelectedSessionRoles()
        for (roleName in roleNames) {
            val key = domains.selectedDomain(roleName)
            // A role may have no selected domain, or its domain may not exist in the resource
            // manager. Both cases are skipped, so only existing domains are deleted.
            if (key != null && resourceManager.hasDomain(key.id)) {
                resourceManager.deleteCompleteDomainSynchronously(key.id)
            }
        }
    }

    /**
     * Do Perform the initial login at startup.
     */
    override fun hasInitialLogin(): Boolean {
        return true
    }
}
