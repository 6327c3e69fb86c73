package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.ConfigurationException
import com.pelmeria.android.ifxcore.StoreType
import com.pelmeria.android.ifxcore.jni.JNIStorageDescriptor
import com.pelmeria.android.ifxcore.jni.sync.JNISyncStrategyFactory
import com.pelmeria.android.ifxcore.resource.BidiSyncMode
import com.pelmeria.android.ifxcore.resource.Resource
import com.pelmeria.android.ifxcore.resource.ResourceDelegateImpl

/**
 * Here you may define your resources.
 * A resource is basically a key-value-collection that syncs with the backend automatically
 * (if configured respectively). Various syncing strategies can be configured.
 *
 * All resources you want to use with [com.pelmeria.android.ifxcore.IFXDataStore] or with
 * [com.pelmeria.android.ifxcore.querying.IFXQuerying]
 * need to be defined here.
 */
object ResourceConfig {

    /**
     * Key Value (KV) store syncing changes to the server.
     * This resource supports model to model syncing out of the box and stores all data in a file.
     */
    @Throws(ConfigurationException::class)
    fun fileStoreWithResourceID(resourceId: Int,
                                name: String, role: String,
                                hasVariants: Boolean,
                                resourceClass: Class<*>, modelClass: Class<*>) : Resource {

       // Same as kvStoreWithResourceID except the data is stored with StoreType.FILE. The cast
       // requires the delegate from Resource.create to be a ResourceDelegateImpl, otherwise a
       // ClassCastException is thrown.
       val resource = Resource.create(
           resourceId, name, role, hasVariants,
           JNIStorageDescriptor.create(StoreType.FILE, null),
           resourceClass)
        (resource.resourceDelegate as ResourceDelegateImpl).setModelClass(modelClass)
        return resource
    }

    /**
     * Unlike kvStore, modelClass is required here, so the delegate's model class is always
     * overwritten.
     */
    @Throws(ConfigurationException::class)
    fun kvStoreWithResourceID(resourceId: Int,
                              name: String, role: String,
                              hasVariants: Boolean,
                              resourceClass: Class<*>, modelClass: Class<*>) : Resource {
        val resource = Resource.create(
            resourceId, name, role, hasVariants,
            JNIStorageDescriptor.create(StoreType.KV, null),
            resourceClass
        )

        (resource.resourceDelegate as ResourceDelegateImpl).setModelClass(modelClass)
        return resource
    }

    /**
     * Key Value (KV) store syncing changes to the server.
     * This resource supports model to model syncing out of the box.
     */
    @Throws(ConfigurationException::class)
    fun kvStore(resourceId: Int,
                name: String, role: String,
                hasVariants: Boolean,
                resourceClass: Class<*>,
                modelClass:Class<*>? =null

    ) : Resource {

        // modelClass defaults to null, so callers that need no model mapping can omit it.
        val resource = Resource.create(
               resourceId, name, role, hasVariants,
                JNIStorageDescriptor.create(StoreType.KV, null),
                resourceClass
           )
        // With a null modelClass the delegate keeps whatever model class Resource.create gave it.
        if(modelClass != null){
            (resource.resourceDelegate as ResourceDelegateImpl).setModelClass(modelClass)
        }


       return resource
    }

    /**
     * Full diff sync strategy
     * resourceId:  server id  (create new ids)
     * name:        resource name
     * role:        previously defined role
     */
    @Throws(ConfigurationException::class)
    fun kvFullDiff(resourceId: Int,
                   name: String, role: String,
                   resourceClass: Class<*>, modelClass: Class<*>
                ) : Resource {
        // All presets below build on kvStore with hasVariants set to false and then change only
        // the sync settings.
        val resource = kvStore(resourceId,name, role, false  ,resourceClass, modelClass)

        resource.let {
            // The initial sync uses the full strategy and later updates use the diff strategy; the
            // bidi mode is left as created.
            it.initSyncStrategy = JNISyncStrategyFactory.create().createFull()
            it.updateSyncStrategy = JNISyncStrategyFactory.create().createDiff()
        }

        return resource
    }

    /**
     * Bidirectional Sync Disabled
     * resourceId:  server id  (create new ids)
     * name:        resource name
     * role:        previously defined role
     */
    @Throws(ConfigurationException::class)
    fun kvBidiDisabled(resourceId: Int, name: String, role: String,
                       resourceClass: Class<*>,
                       modelClass: Class<*>
    ) : Resource {
        val resource = kvStore(resourceId, name, role, false ,resourceClass,
               modelClass)

        resource.apply {
            // Bidirectional sync is off, and both the initial and the update strategy are
            // server-wins.
            bidiSyncMode = BidiSyncMode.Disabled
            initSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
            updateSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
        }

        return resource
    }

    /**
     * Bidirectional Sync (Modified) Client & Server
     * resourceId:  server id  (create new ids)
     * name:        resource name
     * role:        previously defined role
     */
    @Throws(ConfigurationException::class)
    fun kvModifiedClientServer(resourceId: Int, name: String, role: String,
                               resourceClass: Class<*>,
                               modelClass: Class<*>
    ) : Resource {
        val resource = kvStore(resourceId, name, role, false,resourceClass,
                modelClass)

        resource.apply {

            // Only the initial sync lets the client win; every later update lets the server win.
            bidiSyncMode = BidiSyncMode.WhenModified
            initSyncStrategy = JNISyncStrategyFactory.create().createBidiClientWins()
            updateSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
        }

        return resource
    }

    /**
     * Bidirectional Sync (Modified) Server & Server
     * resourceId:  server id  (create new ids)
     * name:        resource name
     * role:        previously defined role
     */
    @Throws(ConfigurationException::class)
    fun kvModifiedServerServer(resourceId: Int, name: String, role: String,
                               resourceClass: Class<*>,
                               modelClass: Class<*>
    ) : Resource {

        val resource = kvStore(resourceId, name, role, false ,
                resourceClass, modelClass)

        resource.apply {
            // Differs from kvModifiedClientServer only in the initial strategy, which is
            // server-wins here as well.
            bidiSyncMode = BidiSyncMode.WhenModified
            initSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
            updateSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
        }

        return resource
    }
}
