/*
 * Reads a locally stored user from older shared-preference keys and packs it into
 * AppStartMigrationData for the migration handler. load only goes on when the has-local-user flag
 * is set. Encrypted values pass through the lazily created DataProtection, and any value that is
 * missing or fails to decrypt becomes null instead of ending the load.
 */
package com.pelmeria.android.appstart.migration

import android.content.SharedPreferences

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier
import com.pelmeria.android.resources.principal.PrincipalFactoryLegacy
import com.pelmeria.android.util.crypt.DataProtection
import com.pelmeria.android.util.crypt.DataProtectionException
import com.pelmeria.utils.componentfactory.Factory

private const val KEY_SESSION_ID = "com.pelmeria.android.model.user.local.LocalUser_sessionId"
private const val KEY_PASSWORD = "com.pelmeria.android.model.user.local.LocalUser_password"
private const val KEY_HAS_LOCAL_USER = "com.pelmeria.android.model.user.local.LocalUserLoader_hasLocalUser"
private const val KEY_DOMAIN_QUALIFIER = "com.pelmeria.android.model.user.local.LocalUser_domainQualifier"
private const val KEY_SELECTED_SHOP_ID = "com.pelmeria.android.model.user.local.LocalUser_selectedShopId"
private const val KEY_PERMISSIONS = "com.pelmeria.android.model.authorization.Role_permission"
private const val KEY_LANGUAGE = "com.pelmeria.android.model.user.local.LocalUser_language"

internal object AnnoToDoomLocalUser {
    /**
     * Built on first use by a decrypt or the principal load, so no DataProtection is created when
     * the has-local-user flag is not set.
     */
    private val dataProtection by lazy { Factory.instance.create(DataProtection::class.java) }

    fun load(preferences: SharedPreferences): AppStartMigrationData? {
        return if (hasLocalUser(preferences)) {
            val password = getAndDecryptString(preferences, KEY_PASSWORD)
            val sessionId = getAndDecryptString(preferences, KEY_SESSION_ID)

            val userAccount = PrincipalFactoryLegacy.loadFromPreEverquest(preferences, dataProtection)

            val domainQualifierData = getAndDecryptString(preferences, KEY_DOMAIN_QUALIFIER)
            // The qualifier is parsed only when decryption produced a string.
            val domainQualifier = domainQualifierData?.let { JNIDomainQualifier.withString(it) }

            // Permissions, shop id and language are read as plain values, not decrypted.
            val permissions = preferences.getStringSet(KEY_PERMISSIONS, null)
            // Falls back to App.NO_SELECTED_SHOPID when no shop was stored; the handler's return
            // value depends on this.
            val selectedShopId = preferences.getInt(KEY_SELECTED_SHOP_ID, App.NO_SELECTED_SHOPID)

            val language = preferences.getString(KEY_LANGUAGE, null)

            AppStartMigrationData(password, sessionId, userAccount, domainQualifier, permissions, selectedShopId, language)
        } else {
            null
        }
    }

    private fun hasLocalUser(preferences: SharedPreferences): Boolean {
        return preferences.getBoolean(KEY_HAS_LOCAL_USER, false)
    }

    /**
     * Returns the decrypted value, or null when the key is absent or decrypt throws
     * DataProtectionException; other exceptions still propagate.
     */
    private fun getAndDecryptString(preferences: SharedPreferences, key: String): String? {
        val dataProtected = preferences.getString(key, null)
        return if (dataProtected != null) {

            try {
                dataProtection.decrypt(dataProtected)
            } catch (e: DataProtectionException) {
                null
            }
        } else
            null
    }
}
