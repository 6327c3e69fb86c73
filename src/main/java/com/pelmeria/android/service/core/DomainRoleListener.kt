package com.pelmeria.android.service.core

/**
 * Listen for changes in domains and roles.
 */
interface DomainRoleListener {

    /**
     * This is called with the role's name when the domain selected for that role changes.
     */
    fun selectedDomainChanged(role: String)
}
