package com.pelmeria.android.service.core

/**
 * An index is a location for a role.
 *
 * @param id This id is used for internal indexing.
 * @param name Name used when describing this index.
 * @param role Name of the domain role.
 */
data class Index(val id: Int, val name: String, val role: String, var isShared: Boolean = false)
