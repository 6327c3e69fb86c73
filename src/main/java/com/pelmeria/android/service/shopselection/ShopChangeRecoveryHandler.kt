/*
 * Restores the state from before a shop change when a restart interrupts the change.
 * ShopChangeProcess fills it through setup, write persists it and read restores it. recover
 * reapplies the saved language and per-role domains. When reauthentication was required, recover
 * also logs out, logs in and syncs the default role before reporting its result.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.SerializableRecoveryHandler
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.domain.DomainServiceSerializationHelper
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.process.LogoutProcess
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val DOMAIN_KEYS_KEY = "ShopChangeRecoveryHandler.domainIds"
private const val LANGUAGE_CODE_KEY = "ShopChangeRecoveryHandler.languageCode"
private const val REQUIRES_RE_AUTHENTICATION_KEY = "ShopChangeRecoveryHandler.requiresReauthentication"

@Product(productId = ShopChangeRecoveryHandler::class, path = "commerce")
class ShopChangeRecoveryHandler: SerializableRecoveryHandler {

    /**
     * Maps a role name to the domain key it had before the change; setup or read must run before
     * recover or write.
     */
    private lateinit var domainKeys: Map<String, DomainKey>
    private lateinit var languageCode: String
    private var requiresReauthentication = false

    fun setup(domainKeys: Map<String, DomainKey>, languageCode: String, requiresReauthentication: Boolean) {
        this.domainKeys = domainKeys
        this.languageCode = languageCode
        this.requiresReauthentication = requiresReauthentication
    }

    /**
     * The language is applied before the domains, as in ShopChangeProcess. Without
     * reauthentication, recover reports true right after selecting the domains, with no sync. With
     * it, login follows whatever the logout outcome was, and only a Failure login reports false.
     */
    override fun recover(presentationStrategy: PresentationStrategy, completion: (Boolean) -> Unit) {
        Localization.setLanguage(languageCode)
        CoreService.updateLocale(Localization.locale)
        domainKeys.forEach { CoreService.domains.selectDomain(it.value, it.key) }

        if(requiresReauthentication) {
            val logoutProcess: LogoutProcess = Factory.instance.create(LogoutProcess::class.java)
            logoutProcess.logout {
                App.getInstance().loginService.login(presentationStrategy) { loginResult ->
                    if (loginResult != LoginService.LoginResult.Failure) {
                        doSyncIfNeeded(completion)
                    } else {
                        completion.invoke(false)
                    }
                }
            }
        } else {
            completion.invoke(true)
        }
    }

    /**
     * A missing domain set parses as empty and the flag defaults to false, but the language must
     * be present because of the !!.
     */
    override fun read(reader: IFXDefaultsReader) {
        this.domainKeys = DomainServiceSerializationHelper.parseDomainsByRole(
            reader.getStringSet("ShopChangeRecoveryHandler.domainIds") ?: setOf())
        this.languageCode = reader.getString("ShopChangeRecoveryHandler.languageCode")!!
        this.requiresReauthentication = reader.getBoolean("ShopChangeRecoveryHandler.requiresReauthentication", false)
    }

    /**
     * Writes the same three keys that read expects, so the key strings in both methods must match
     * exactly.
     */
    override fun write(writer: IFXDefaultsWriter) {
        writer.putStringSet("ShopChangeRecoveryHandler.domainIds", DomainServiceSerializationHelper.writableDomainByRole(this.domainKeys))
        writer.putString("ShopChangeRecoveryHandler.languageCode", this.languageCode)
        writer.putBoolean("ShopChangeRecoveryHandler.requiresReauthentication", this.requiresReauthentication)
    }

    /**
     * Only the fixed default role is checked, and no forced sync applies.
     */
    private fun doSyncIfNeeded(completion: (Boolean) -> Unit) {
        val roles = listOf("default")
        if (CoreService.sync.needsSync(roles)) {
            CoreService.sync.syncRoles(roles) { result ->
                completion.invoke(result)
            }
        } else {
            completion.invoke(true)
        }
    }

}
