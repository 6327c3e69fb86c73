package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.resources.ResourceId
import com.pelmeria.android.service.core.CoreService

/**
 * Opens the detail of a store.
 */
class OpenStoreEvent(private val storeId: Ident) : Event {

    /**
     * The store model for the id (model type 8, as in [Store.load]); it need not be loaded yet.
     */
    val store: Store
        get() = CoreService.models.getModel<Store>(ResourceId.STORE, storeId)
}
