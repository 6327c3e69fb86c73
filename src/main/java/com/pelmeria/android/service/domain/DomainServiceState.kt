/*
 * Holds the selected domain per role plus the active and known role sets. It saves and restores
 * them through the defaults writer and reader as three string sets. The domain map passes through
 * DomainServiceSerializationHelper. read replaces each field with a new mutable collection, or an
 * empty one when its key is missing.
 */
package com.pelmeria.android.service.domain

import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

internal class DomainServiceState: IFXDefaultsSerializable {
    /**
     * read reassigns this and the two sets below, so a reference taken before read no longer shows
     * the current state.
     */
    var selectedDomainByRole = mutableMapOf<String, DomainKey>()   // role -> domain key
    var activeRoles = mutableSetOf<String>()
    var knownRoles = mutableSetOf<String>()

    override fun write(writer: IFXDefaultsWriter) {
        with(writer) {
            putStringSet(KEY_ACTIVE_ROLES, activeRoles)
            putStringSet(KEY_KNOWN_ROLES, knownRoles)
            putStringSet(KEY_SELECTED_DOMAINS_BY_ROLE, DomainServiceSerializationHelper.writableDomainByRole(selectedDomainByRole))
        }
    }

    override fun read(reader: IFXDefaultsReader) = with(reader) {
        activeRoles = getStringSet(KEY_ACTIVE_ROLES)?.toMutableSet() ?: mutableSetOf()
        knownRoles = getStringSet(KEY_KNOWN_ROLES)?.toMutableSet() ?: mutableSetOf()

        val domainsByRole = getStringSet(KEY_SELECTED_DOMAINS_BY_ROLE) ?: mutableSetOf()
        selectedDomainByRole = DomainServiceSerializationHelper.parseDomainsByRole(domainsByRole)
    }
}

/**
 * These names are the stored keys, so renaming one loses values that were saved earlier.
 */
private const val KEY_ACTIVE_ROLES = "activeRoles"
private const val KEY_KNOWN_ROLES = "knownRoles"
private const val KEY_SELECTED_DOMAINS_BY_ROLE = "domainsByRole"
