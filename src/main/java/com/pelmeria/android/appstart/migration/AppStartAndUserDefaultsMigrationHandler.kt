/*
 * Moves a previously stored local user into the current defaults store at app start. migrate takes
 * migration data from the old preference file and falls back to EverquestLocalUser, but only when
 * no user.dat exists under the core data directory. It then writes permissions, language, sync and
 * storage settings, service states, price visibility and stored credentials into IFXDefaults.
 * After that it deletes the old preference files and nulls the Everquest core-state keys. The
 * returned Boolean tells the caller whether a selected shop was migrated.
 */
package com.pelmeria.android.appstart.migration

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.domain.DomainQualifier
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.model.user.PriceVisibilityValue
import com.pelmeria.android.model.user.account.Credential
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.core.CoreServiceState
import com.pelmeria.android.service.domain.DomainServiceState
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginServiceState
import com.pelmeria.android.service.login.logindata.LoginDataFactory
import com.pelmeria.utils.common.FileUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults

import java.io.File

private const val PREFERRED_STORAGE_KEY_CURRENT = "CoreDataDir.preferredStorage"
private const val SYNC_VERSION_KEY_CURRENT = "AppStart.syncVersion"

private const val OLD_PREFERENCES_NAME = "com.pelmeria.preferences"

private const val OLD_PREFERENCES_GROSS_PRICE_VISIBILITY = "grossPriceVisibility"
private const val OLD_PREFERENCES_NET_PRICE_VISIBILITY = "netPriceVisibility"

private const val CORE_SERVICE_STATE_OBJECT_KEY = "__CoreService.state__object_class__"
private const val LOGIN_SERVICE_STATE_OBJECT_KEY = "__LoginService.state__object_class__"

@Product(path = "commerce", productId = AppStartAndUserDefaultsMigrationHandler::class)
open class AppStartAndUserDefaultsMigrationHandler : ComponentAssembly {
    /**
     * Injected by the component factory and used here only to create the LoginDataFactory for
     * stored credentials.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    private var coreServiceConfig: CoreServiceConfig? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        coreServiceConfig = factory.create(CoreServiceConfig::class.java)
    }

    /**
     * Returns false when there was nothing to migrate. Otherwise it returns true only if the
     * migrated selected shop id differs from App.NO_SELECTED_SHOPID.
     */
    fun migrate(): Boolean {
        val context = App.getInstance().applicationContext
        val oldPreferences = context.getSharedPreferences(OLD_PREFERENCES_NAME, Context.MODE_PRIVATE)

        val userDatFile = getUserDatFile()
        val hasUserDatFile = userDatFile?.exists() == true

        // An existing user.dat means no user is loaded and the data stays null. Otherwise the old
        // preference user wins, and EverquestLocalUser is tried only when that returns null.
        val migrationData =
                if (hasUserDatFile) {
                    null
                } else {
                    AnnoToDoomLocalUser.load(oldPreferences)
                            ?: EverquestLocalUser.load()
                }

        if (migrationData == null) {
            // no user found, no need to migrate anything
            return false
        }

        // Defaults are written before the old preferences are deleted, because migrateUserDefaults
        // still reads the sync version, preferred storage and price flags from oldPreferences.
        migrateUserDefaults(migrationData, oldPreferences)
        deletePreferences("com.pelmeria.android.service.localization.LocaleManager.preferences")
        deletePreferences(OLD_PREFERENCES_NAME)
        cleanupEverquestPreferences()

        if (hasUserDatFile) {
            FileUtil.deleteInBackground(userDatFile)
        }

        if (migrationData.language != null) {
            Localization.setLanguage(migrationData.language)
        }

        return (migrationData.selectedShopId != App.NO_SELECTED_SHOPID)
    }

    /**
     * Returns null when the core data directory is missing or is not a directory; otherwise it
     * returns whatever FileUtil.find returns for user.dat.
     */
    private fun getUserDatFile(): File? {
        val coreDataDir = App.getInstance().coreDataDir
        return if (coreDataDir.exists() && coreDataDir.isDirectory) {
            FileUtil.find(coreDataDir, "user.dat")
        } else {
            null
        }
    }


    /**
     * Sync version, preferred storage, core state and login state are written only when their
     * current key is absent, so newer values are kept. Permissions and language overwrite what is
     * stored whenever the migrated value is non-null.
     */
    private fun migrateUserDefaults(appStartMigrationData: AppStartMigrationData, oldPreferences: SharedPreferences) {
        val context = App.getInstance().applicationContext
        val defaults = IFXDefaults.ifx(context)

        if (appStartMigrationData.permissions != null) {
            defaults.putStringSet("Account.permissions", appStartMigrationData.permissions)
        }

        if (appStartMigrationData.language != null) {
            defaults.putString("Localization.language", appStartMigrationData.language)
        }

        if (!defaults.hasKey(SYNC_VERSION_KEY_CURRENT)) {
            // -1 marks a missing old value, which takeUnless turns into null before it is stored.
            // For example, a stored 3 is copied as 3, and an absent key is written as null.
            val oldSyncVersion = oldPreferences.getInt("syncVersion", -1).takeUnless { it == -1 }
            defaults.putInt(SYNC_VERSION_KEY_CURRENT, oldSyncVersion)
        }

        if (!defaults.hasKey(PREFERRED_STORAGE_KEY_CURRENT)) {
            val oldSyncVersion = oldPreferences.getInt("preferredStorage", -1).takeUnless { it == -1 }
            defaults.putInt(PREFERRED_STORAGE_KEY_CURRENT, oldSyncVersion)
        }

        migrateCoreServiceState(appStartMigrationData, defaults)
        migrateDomainServiceState(appStartMigrationData, defaults)
        migrateLoginServiceState(defaults)
        migratePriceVisibility(oldPreferences, defaults)

        // Credentials are stored only when both principal and password were recovered. The
        // Everquest source supplies neither.
        if (appStartMigrationData.principal != null && appStartMigrationData.password != null) {
            val loginData = factory.create(LoginDataFactory::class.java).createLoginData(appStartMigrationData.principal)
            Credential().store(loginData, appStartMigrationData.password)
        }
    }


    private fun migrateCoreServiceState(appStartMigrationData: AppStartMigrationData, ifxDefaults: IFXDefaults) {
        // Only the session id is carried over; every other field keeps the value of a new
        // CoreServiceState.
        if (!ifxDefaults.hasKey(CORE_SERVICE_STATE_OBJECT_KEY)) {
            val state = CoreServiceState()
            state.sessionId = appStartMigrationData.sessionId

            ifxDefaults.putObject("CoreService.state", state)
        }
    }

    private fun migrateDomainServiceState(appStartMigrationData: AppStartMigrationData, ifxDefaults: IFXDefaults) {
        // -1 means no shop. Otherwise the user role gets a domain key built from id 999 and the
        // migrated qualifier, and the default role gets the selected shop id. Unlike core and
        // login state, an existing DomainService.state is overwritten.
        if (appStartMigrationData.selectedShopId != -1) {
            val state = DomainServiceState()
            state.knownRoles.addAll(listOf("user", "default"))
            state.activeRoles.addAll(listOf("user", "default"))
            state.selectedDomainByRole["user"] =  GenericDomainKey(999, appStartMigrationData.domainQualifier)
            state.selectedDomainByRole["default"] = GenericDomainKey.withId(appStartMigrationData.selectedShopId)

            ifxDefaults.putObject("DomainService.state", state)
        }
    }

    private fun migrateLoginServiceState(ifxDefaults: IFXDefaults) {
        if (!ifxDefaults.hasKey(LOGIN_SERVICE_STATE_OBJECT_KEY)) {
            val state = LoginServiceState()
            state.isSkipLogin = true

            ifxDefaults.putObject("LoginService.state", state)
        }
    }

    /**
     * Combines the two old flags into a bit mask: NoPrices, ORed with NetPrices if net is true and
     * with GrossPrices if gross is true. For example, net true and gross false gives NoPrices or
     * NetPrices. Nothing is written when neither flag was stored, and a stored false leaves its
     * bit unset.
     */
    private fun migratePriceVisibility(oldPreferences: SharedPreferences, ifxDefaults: IFXDefaults) {
        val grossPricesVisible = readNullableBoolean(oldPreferences, OLD_PREFERENCES_GROSS_PRICE_VISIBILITY)
        val netPricesVisible = readNullableBoolean(oldPreferences, OLD_PREFERENCES_NET_PRICE_VISIBILITY)

        if (grossPricesVisible == null && netPricesVisible == null) {
            return
        }

        var priceVisibilityValues = PriceVisibilityValue.NoPrices.value
        if (netPricesVisible == true) {
            priceVisibilityValues = priceVisibilityValues or PriceVisibilityValue.NetPrices.value
        }
        if (grossPricesVisible == true) {
            priceVisibilityValues = priceVisibilityValues or PriceVisibilityValue.GrossPrices.value
        }

        ifxDefaults.putInt("PriceVisibility.settingsVisibility", priceVisibilityValues)
    }

    private fun deletePreferences(name: String) {
        // From API 24 the platform deletes the preference file directly. Earlier versions clear
        // its contents and then delete the XML file under shared_prefs in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.getInstance().applicationContext.deleteSharedPreferences(name)
        } else {
            App.getInstance().applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply()
            FileUtil.deleteInBackground(File(App.getInstance().applicationContext.filesDir.parent, "shared_prefs/$name.xml"))
        }
    }

    /**
     * Tells an absent key (null) apart from a stored false, which getBoolean alone cannot do.
     */
    private fun readNullableBoolean(preferences: SharedPreferences, key: String): Boolean? {
        return if (preferences.contains(key)) {
            preferences.getBoolean(key, false)
        } else {
            null
        }
    }

    /**
     * Writes null to the per-field Everquest core-state keys, including the qualifier and private
     * domain id that EverquestLocalUser reads.
     */
    private fun cleanupEverquestPreferences() {
        val context = App.getInstance().applicationContext
        val ifxDefaults = IFXDefaults.ifx(context)

        ifxDefaults.putString("CoreService.state_analyticsDomainId", null)
        ifxDefaults.putString("CoreService.state_privateDomainId", null)
        ifxDefaults.putString("CoreService.state_userDomainId", null)
        ifxDefaults.putString("CoreService.state_userDomainQualifier", null)
    }
}
