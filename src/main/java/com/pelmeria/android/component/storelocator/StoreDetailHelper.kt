package com.pelmeria.android.component.storelocator

import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Holds one observed store at a time. setStore with notifyNow true notifies the observer right
 * away, including when the store is cleared with null; with false it swaps without notifying.
 * setTrackingInformation should precede reading directionItemModel.
 */
@ProductId
interface StoreDetailHelper {

    /**
     * The observer instance that gets notified when the store details changes.
     */

    var observer: StoreDetailHelper.Observer?

    /**
     * returns item model for a store information header.
     */

    val imageItemModel: ItemModel?

    /**
     * returns the current store, set by [setStore].
     */

    val store: Store?

    /**
     * returns item models for store details.
     */

    val cellItemModels: List<ItemModel>

    /**
     * The direction action item model.
     */

    val directionItemModel: ActionCellItemModel?

    /**
     * Sets store that is observed.
     */

    fun setStore(storeObservable: Store.Observable?, notifyNow: Boolean)

    /**
     * Sets the tracking category and context.
     *
     * @param trackCategory Tracking category.
     * @param trackContext  Tracking context.
     */

    fun setTrackingInformation(trackCategory: TrackCategory, trackContext: TrackContext)

    /**
     * The observer interface
     */

    interface Observer {

        /**
         * Notifies about an store changed.
         */

        fun storeDetailChanged(storeDetailHelper: StoreDetailHelper)
    }

}
