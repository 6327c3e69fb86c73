/*
 * Declares what a resource exposes: its name, resourceId and role, its URLs and refresh age, its
 * sync strategies and modes, its variant and fallback settings, and how instances are created and
 * serialized. Several deprecated members have the same names and signatures as methods of
 * ResourceDelegate or ResourceDelegateImpl, and resourceDelegate exposes a ResourceDelegate
 * directly. Both create overloads in the companion pass their arguments to
 * JNIResource.createWithDelegate and cast the result to Resource. They differ only in how the
 * variant flag is given.
 */
package com.pelmeria.android.ifxcore.resource

import com.pelmeria.android.ifxcore.ConfigurationException
import com.pelmeria.android.ifxcore.StorageDescriptor
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.jni.JNIResource
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.serialization.ResourceReader
import com.pelmeria.android.ifxcore.serialization.ResourceWriter
import com.pelmeria.android.ifxcore.serialization.SerializationException
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy
import java.io.IOException

interface Resource  {
    val name: String
    val storageDescriptor: StorageDescriptor
    val resourceId: Int
    val role: String
    var url: String
    var bulkUrl: String
    var allUrl: String
    var refreshAge: Int
    val resourceDelegate: ResourceDelegate
    @Deprecated("moved to ResourceDelegateImpl")
    var modelRegistry: ModelRegistry
    var initSyncStrategy: SyncStrategy?
    var updateSyncStrategy: SyncStrategy?
    var scope: ResourceScope
    @Deprecated("moved to ResourceDelegateImpl")
    var maintainInsertionOrder: MaintainInsertionOrder
    var bidiSyncMode: BidiSyncMode
    var deviceImageMode: DeviceImageMode
    var deleteVariantsOnSync: Boolean
    var isManageDeviceImage: Boolean
    var syncedVariants: Collection<String>
    var acceptedContentTypes: Collection<String>
    var isProgressReportEnabled: Boolean
    var hasLargeObjects: Boolean
    /**
     * Read-only in this interface; the variant flag is supplied as an argument when a resource is
     * built through create.
     */
    val hasVariants: Boolean
    var isExternal: Boolean
    var fallbackVariant: String
    var fallbackResourceId: Int?
    var alsoUpdateResourceId: Int?

    @Deprecated("use hasVariants to determine whether the resource has variants")
    val keyType: Int

    var maintainsInsertionOrder: Boolean

    @Deprecated("moved to ResourceDelegate")
    @Throws(IOException::class, SerializationException::class)
    fun createInstance(reader: ResourceReader, ident: Ident): Any

    @Deprecated("moved to ResourceDelegate")
    @Throws(IOException::class, SerializationException::class)
    fun serializeInstance(obj: Any, writer: ResourceWriter)

    /**
     * Both are read-only and typed as KeyDerivationMode, so each is either SameKey or
     * VariantFallback.
     */
    val resourceFallbackMode: KeyDerivationMode
    val resourceAlsoUpdateMode: KeyDerivationMode

    @Deprecated("moved to ResourceDelegateImpl")
    fun getModelClass(obj: Any): Class<*>?

    val hasAlsoUpdateResource: Boolean
    /**
     * The return type is nullable, so callers must handle the case where no also-update key is
     * returned.
     */
    fun getAlsoUpdateKey(key: Ident): Ident?
    @Deprecated("moved to ResourceDelegateImpl")
    fun setModelClass(clazz: Class<*>)
    @Deprecated("moved to ResourceDelegateImpl")
    fun registerSubModel(submodel: Class<*>, subtype: Class<*>)
    @Deprecated("moved to ResourceDelegateImpl")
    fun instantiateModel(instance: Any): ResourceModel<*>
    @Deprecated("moved to ResourceDelegateImpl")
    fun <T> createInstance(clazz: Class<T>): T

    companion object {
        @Deprecated("identType has been replaced by hasVariants")
        @Throws(ConfigurationException::class)
        fun create(
            resourceId: Int,
            name: String,
            role: String?,
            identType: Int,
            storageDescriptor: StorageDescriptor?,
            clazz: Class<*>
        ): Resource {
            // Only identType 1 becomes hasVariants = true; 0, 2 or any other value becomes false,
            // after which this overload behaves like the newer one.
            val resource =  JNIResource.createWithDelegate(
                resourceId,
                name,
                role,
                (identType == 1),
                storageDescriptor,
                clazz
            )
            // The `as` cast throws ClassCastException when the created object does not implement
            // Resource.
            return resource as Resource
        }

        @Throws(ConfigurationException::class)
        fun create(
            resourceId: Int,
            name: String,
            role: String?,
            hasVariants: Boolean,
            storageDescriptor: StorageDescriptor?,
            clazz: Class<*>
        ): Resource {
            // Follows the same construction path as the deprecated overload, with the variant flag
            // passed through unchanged.
            return JNIResource.createWithDelegate(
                resourceId,
                name,
                role,
                hasVariants,
                storageDescriptor,
                clazz
            ) as Resource
        }
    }
}
