/*
 * Supplies the sync and sync error controllers as a component product under the "commerce" path,
 * registered for the SyncServiceConfig interface.
 */
package com.pelmeria.android.service.sync

import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = SyncServiceConfig::class)
class DefaultSyncServiceConfig : SyncServiceConfig, ComponentAssembly {
    /**
     * Both properties are lateinit, so reading either one before assemble has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var syncController: SyncController
    override lateinit var syncErrorController: SyncErrorController

    /**
     * Fills both controllers by asking the given factory for each type, so the implementations
     * come from that factory's registrations.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        syncController = factory.create(SyncController::class.java)
        syncErrorController = factory.create(SyncErrorController::class.java)
    }
}
