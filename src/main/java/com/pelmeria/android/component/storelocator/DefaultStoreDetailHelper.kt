/*
 * Turns an observed store into the list item models of a store detail screen: an image or fallback
 * header, a directions action that opens a map with the formatted address, and transformed cell
 * groups. The current store comes from an ObservableSwapper holding a Store.Observable, and
 * updates reach onStoreUpdated, which only pings the observer. Every item property is rebuilt from
 * the store on each read. assemble must run before cell models or tracking setup, and
 * setTrackingInformation must run before directionItemModel is read, because both rely on lateinit
 * fields.
 */
package com.pelmeria.android.component.storelocator

import android.content.Context
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel
import com.pelmeria.android.component.storelocator.item.image.StoreImageItemModel
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.event.events.OpenMapEvent
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.model.shop.store.StoreObserver
import com.pelmeria.android.resources.page.ActionIcon
import com.pelmeria.android.service.analytics.TrackAction
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.StringUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = StoreDetailHelper::class)
class DefaultStoreDetailHelper : StoreDetailHelper, ComponentAssembly, StoreObserver {

    /**
     * Injected context; in this class it is used only to resolve the directions title string.
     */
    @Inject private lateinit var context: Context

    private lateinit var cellGroupsItemModelsTransformer: CellGroupsItemModelsTransformer
    private lateinit var trackCategory: TrackCategory
    private lateinit var trackContext: TrackContext
    /**
     * Built with this helper, a StoreObserver, as its observer; it holds whichever observable
     * setStore last passed in.
     */
    private val storeObservableSwapper: ObservableSwapper<ModelObservable<StoreObserver>, StoreObserver> = ObservableSwapper(this)

    override var observer: StoreDetailHelper.Observer? = null

    /**
     * Null when nothing is held or the held observable is not a Store.Observable; otherwise the
     * observable's current model.
     */
    override val store: Store?
        get() = storeObservableSwapper.get()?.let {
            (it as? Store.Observable)?.model
        }

    override val directionItemModel: ActionCellItemModel?
        get() = createDirectionItemModel(store)

    override val imageItemModel: ItemModel?
        get() = createImageItemModel(store)

    /**
     * Empty list when there is no store or it has no cell groups; otherwise the transformer's
     * output, which needs assemble to have run first.
     */
    override val cellItemModels: List<ItemModel>
        get() = store?.cellGroups?.let {
            cellGroupsItemModelsTransformer.create(it)
        } ?: listOf()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        cellGroupsItemModelsTransformer = factory.create(CellGroupsItemModelsTransformer::class.java)
    }

    /**
     * With notifyNow false the observable is swapped silently, and the observer hears nothing
     * until a later store update. With notifyNow true and a null observable, the observer is also
     * called directly, so it rebuilds from a null store and empty item lists.
     */
    override fun setStore(storeObservable: Store.Observable?, notifyNow: Boolean) {
        if (notifyNow) {
            storeObservableSwapper.swapAndNotify(storeObservable)
            if (storeObservable == null) {
                observer?.storeDetailChanged(this)
            }
        } else {
            storeObservableSwapper.swapWithoutNotifying(storeObservable)
        }
    }

    override fun setTrackingInformation(trackCategory: TrackCategory, trackContext: TrackContext) {
        this.trackCategory = trackCategory
        this.trackContext = trackContext
        // Passes the same category and context on to the cell transformer as well.
        cellGroupsItemModelsTransformer.setTrackingInfo(trackCategory, trackContext)
    }

    /**
     * The argument is ignored; the observer reads the current state back through the getters.
     */
    override fun onStoreUpdated(store: Store?) {
        observer?.storeDetailChanged(this)
    }

    private fun createDirectionItemModel(store: Store?): ActionCellItemModel? {
        if (store == null) {
            return null
        }
        return ActionCellItemModel(createMapEvent(store), createTrackEvent()).apply {
            icon = ActionIcon.MAP
            title = this@DefaultStoreDetailHelper.context.getString(R.string.directions)
            clickable = true
        }
    }

    private fun createImageItemModel(store: Store?): ItemModel? {
        if (store == null) {
            return null
        }
        val imageId = store.imageId
        // A store without an image id gets a plain SectionHeaderModel instead, so a non-null store
        // always yields one header item.
        val imageItemModel = if (imageId != null) StoreImageItemModel(imageId) else null
        return imageItemModel ?: SectionHeaderModel()
    }

    private fun createMapEvent(store: Store): Event {
        val address = store.address
        // Address text is street1 and street2 joined by spaces, then zip and town on a second
        // line. For Main St, 5, 12345, Springfield the event gets "Main St 5\n12345 Springfield".
        val street = StringUtil.joinNonEmpty(" ", address.street1, address.street2)
        val townZipCodeLine = StringUtil.joinNonEmpty(" ", address.zip, address.town)
        return OpenMapEvent(StringUtil.joinNonEmpty("\n", street, townZipCodeLine))
    }

    private fun createTrackEvent(): TrackableEvent {
        // Reads the lateinit tracking fields, so it throws UninitializedPropertyAccessException if
        // setTrackingInformation has not been called yet.
        return TrackActionEvent(trackCategory, trackContext, TrackAction.PageAction)
    }
}
