/*
 * Reads the core and commerce protocol version strings from Android string resources and registers
 * each under its module name with the JNIProtocolVersions shared versions. The open class and
 * method let a subclass change which modules are registered.
 */
package com.pelmeria.android.service.core

import android.content.Context

import com.pelmeria.android.ifxcore.jni.serialization.JNIProtocolVersions
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * This class publishes the modules protocol versions.
 */
@Product(path = "commerce", productId = ModuleVersionConfigurator::class)
@ProductId
open class ModuleVersionConfigurator {
    open fun configureModule(context: Context) {
        // getString throws Resources.NotFoundException if the resource id is absent, which would
        // stop registration before any version is added.
        val coreVersion = context.getString(R.string.moduleProtocolVersionCore)
        JNIProtocolVersions.getSharedVersions().addVersionForModule("IFXCore", coreVersion)
        // Here you would register versions for all imported modules
        val commerceVersion = context.getString(R.string.moduleProtocolVersionCommerce)
        JNIProtocolVersions.getSharedVersions().addVersionForModule("IFXCommerce", commerceVersion)
    }

}
