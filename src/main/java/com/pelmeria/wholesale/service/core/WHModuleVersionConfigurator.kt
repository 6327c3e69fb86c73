/*
 * Extends module version setup by registering the wholesale protocol version, read from a string
 * resource, in the shared JNI protocol version registry under the "Wholesale" key.
 */
package com.pelmeria.wholesale.service.core

import android.content.Context
import com.pelmeria.android.ifxcore.jni.serialization.JNIProtocolVersions
import com.pelmeria.android.service.core.ModuleVersionConfigurator
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.wholesale.R

@Product(productId = ModuleVersionConfigurator::class, path = "commerce/wholesale")
open class WHModuleVersionConfigurator: ModuleVersionConfigurator() {

    override fun configureModule(context: Context) {
        // Base configuration runs first, before the wholesale version is added.
        super.configureModule(context)

        val wholesaleProtocolVersion = context.getString(R.string.moduleProtocolVersionWholesale)

        JNIProtocolVersions.getSharedVersions().addVersionForModule("Wholesale", wholesaleProtocolVersion)
    }
}
