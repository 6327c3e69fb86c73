/*
 * Builds migration data from the per-field core-service keys in IFXDefaults, but only when the
 * core-service object marker key exists. It recovers only the domain qualifier and the private
 * domain id, which becomes the selected shop and defaults to -1. Password, session, principal,
 * permissions and language stay null.
 */
package com.pelmeria.android.appstart.migration

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier
import com.pelmeria.utils.defaults.IFXDefaults

internal object EverquestLocalUser {
    fun load(): AppStartMigrationData? {
        val context = App.getInstance().applicationContext
        val ifxDefaults = IFXDefaults.ifx(context)

        val hasCoreServiceState = ifxDefaults.hasKey("__CoreService.state__object_class__")

        return if (hasCoreServiceState) {
            val domainQualifierString = ifxDefaults.getString("CoreService.state_userDomainQualifier")
            val domainQualifier = domainQualifierString?.let {
                JNIDomainQualifier.withString(it)
            }
            val selectedShopId = ifxDefaults.getInt("CoreService.state_privateDomainId", -1)

            AppStartMigrationData(null, null, null, domainQualifier, null, selectedShopId, null)
        } else {
            null
        }
    }
}
