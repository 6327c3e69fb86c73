/*
 * Decides at startup whether stored data must be discarded. migrate compares the server URL,
 * tenant id and sync protocol versions saved by the last storeState call with the current ones. If
 * any of them differs, it asks the ResetHandler to reset the file system. storeState writes the
 * current values into the IFX defaults store, so the next launch compares against them.
 */
package com.pelmeria.android.appstart.appsetup.migration

import android.content.Context
import com.pelmeria.android.App
import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.android.configuration.AppConfig
import com.pelmeria.android.ifxcore.jni.serialization.JNIProtocolVersions
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults

@Product(path = "commerce", productId = MigrationHandler::class)
class DefaultMigrationHandler: MigrationHandler, ComponentAssembly {

    private lateinit var appConfig: AppConfig

    @Inject
    private lateinit var context: Context

    private val serverUrlKey = "AppStart.serverUrl"
    private val tenantIdKey = "AppStart.tenantId"
    private val syncProtocolVersionsKey = "AppStart.syncProtocolVersions"

    /**
     * Computed once when the instance is created; map entries become "key/value" strings, e.g.
     * {"sync" to "3"} gives {"sync/3"}.
     */
    private var syncProtocolVersions: Set<String> =
        JNIProtocolVersions.getSharedVersions().versions.toWritable()

    private val serverUrl: String get() = appConfig.baseURL
    private val tenantId: Int get() = app.coreServiceConfig.tenantId
    private val ifx get() = IFXDefaults.ifx(context)
    private val app get() = App.getInstance()

    override fun migrate(resetHandler: ResetHandler, completion: (Boolean) -> Unit) {
        val lastServerUrl = ifx.getString(serverUrlKey)
        // A missing set reads as empty, so it differs from any non-empty current set.
        val lastSyncProtocolVersions = ifx.getStringSet(syncProtocolVersionsKey) ?: setOf()
        // -1 when nothing is stored, so a first run resets unless the current tenant id is also
        // -1.
        val lastTenantId = ifx.getInt(tenantIdKey, -1)

        if (lastSyncProtocolVersions != syncProtocolVersions ||
            lastServerUrl != serverUrl ||
            lastTenantId != tenantId) {
            resetHandler.resetFileSystem()
        }
        // Success is reported whether or not a reset happened.
        completion(true)
    }

    override fun storeState() {
        ifx.putString(serverUrlKey, serverUrl)
        ifx.putStringSet(syncProtocolVersionsKey, syncProtocolVersions)
        ifx.putInt(tenantIdKey, tenantId)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        appConfig = factory.create(AppConfig::class.java)
    }

    /**
     * Set equality makes the comparison ignore entry order.
     */
    private fun Map<String, String>.toWritable(): Set<String> = map { (k, v) -> "$k/$v" }.toSet()
}
