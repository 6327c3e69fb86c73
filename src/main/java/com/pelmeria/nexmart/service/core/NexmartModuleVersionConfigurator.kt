/*
 * Extends the wholesale module version configurator so that, after the inherited setup, the
 * Nexmart module's protocol version, read from a string resource, is also recorded in the shared
 * versions under the key Nexmart.
 */
package com.pelmeria.nexmart.service.core

import android.content.Context

import com.pelmeria.android.ifxcore.jni.serialization.JNIProtocolVersions
import com.pelmeria.android.service.core.ModuleVersionConfigurator
import com.pelmeria.nexmart.R
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.wholesale.service.core.WHModuleVersionConfigurator

@Product(path = "commerce/wholesale/nexmart", productId = ModuleVersionConfigurator::class)
open class NexmartModuleVersionConfigurator : WHModuleVersionConfigurator() {

    /**
     * Registers the protocol version of this module in the shared
     * [JNIProtocolVersions] instance.
     */
    override fun configureModule(context: Context) {
        // Runs the inherited registration first, before this module's version is added.
        super.configureModule(context)
        val protocolVersion =
            context.getString(R.string.moduleProtocolVersionNexmart)
        JNIProtocolVersions.getSharedVersions()
            .addVersionForModule("Nexmart", protocolVersion)
    }
}
