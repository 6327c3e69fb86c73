/*
 * Holds user values recovered from older storage for migration. All fields except selectedShopId
 * are null when the source lacked them.
 */
package com.pelmeria.android.appstart.migration

import com.pelmeria.android.ifxcore.domain.DomainQualifier
import com.pelmeria.android.resources.principal.Principal

data class AppStartMigrationData(
        val password: String?,
        val sessionId: String?,
        val principal: Principal?,
        val domainQualifier: DomainQualifier?,
        val permissions: Set<String>?,
        val selectedShopId: Int,
        val language: String?
)
