/*
 * Prices a configurable article position from the prices of its slot positions and the position's
 * quantity. setPosition replaces the position's price model with a QuantityPrice over the shared
 * totalPrice and hands the position to the swapper, whose updates reach onPositionUpdated. Each
 * update rebuilds the per-slot factories, passes the slots' price observables to totalPrice and
 * installs a fresh QuantityPrice with the current quantity. A state notification follows only when
 * the quantity changed.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.model.shop.price.QuantityPrice
import com.pelmeria.android.model.shop.price.TotalPrice
import com.pelmeria.android.model.user.position.ConfigArticlePosition
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = ConfigArticlePositionPriceFactory::class)
class DefaultConfigArticlePositionPriceFactory : ConfigArticlePositionPriceFactory, PositionObserver {

    @Inject
    lateinit var factory: ComponentFactory

    /**
     * This one instance backs every QuantityPrice built here; updateTotalPrice changes its inputs
     * instead of replacing it.
     */
    var totalPrice: TotalPrice = TotalPrice()

    private val positionSwapper: ObservableSwapper<ModelObservable<PositionObserver>, PositionObserver> =
        ObservableSwapper(this)
    /**
     * Set in setPosition and read in onPositionUpdated, so setPosition must come first.
     */
    private lateinit var priceObservable: Price.Observable

    /**
     * Keeps a standard price factory alive for each slot position, keyed by that position's id.
     */
    private var slotPriceFactories:MutableMap<Ident, StandardArticlePositionPriceFactory> = mutableMapOf()

    // ---- Ctor and Overrides

    override fun setPosition(position: Position) {
        priceObservable = position.priceObservable
        val priceModel = QuantityPrice(totalPrice, position.quantity)
        // Carries the current model's observers over to the new model, so whoever watched the old
        // price now watches this one.
        priceModel.adoptObservers(priceObservable.unsafeModel)

        priceModel.state = ResourceModelState(false, true, false, false, 0)

        priceObservable.setModel(priceModel)

        positionSwapper.swapAndNotify(position)
    }

    override fun onPositionUpdated(position: Position) {
        // Other position types are ignored, leaving the price model as it is.
        if (position !is ConfigArticlePosition)
            return

        updateTotalPrice(position.getSlots())

        val newQuantity = position.quantity
        // -1 stands for "no usable old quantity". A missing or unavailable old QuantityPrice
        // therefore makes the notification below fire. Example: old 2 and new 3 notifies; old 2
        // and new 2 only swaps the model.
        var oldQuantity = -1
        val oldUnsafePriceModel: Price = priceObservable.unsafeModel
        if (oldUnsafePriceModel is QuantityPrice) {
            if (oldUnsafePriceModel.isAvailable) {
                oldQuantity = oldUnsafePriceModel.quantity
            }
        }

        val newPriceModel = QuantityPrice(totalPrice, newQuantity)
        newPriceModel.adoptObservers(oldUnsafePriceModel)
        priceObservable.setModel(newPriceModel)
        if (oldQuantity != newQuantity) {
            priceObservable.notifyOnStateChanged(priceObservable.state)
        }
    }

    override fun onPositionUnavailable(id: Ident?, state: Int, error: Int) {
    }


    private fun updateTotalPrice(slots: List<ConfigArticlePositionSlot>) {
        val positionsToRemove = slotPriceFactories.keys.toMutableSet()
        for (slot in slots) {
            // Slots without a position or an id are skipped and get no factory.
            val position = slot.position ?: continue

            val positionId = position.id ?: continue
            if (slotPriceFactories.containsKey(positionId)) {
                positionsToRemove.remove(positionId)
                continue
            }

            val positionPriceFactory = factory.create(StandardArticlePositionPriceFactory::class.java)
            positionPriceFactory.setPosition(position)
            slotPriceFactories[positionId] = positionPriceFactory
        }

        // Factories for positions that are no longer in any slot are dropped.
        for (positionId in positionsToRemove) {
            slotPriceFactories.remove(positionId)
        }

        // Collects the price of every slot that has a position, including slots skipped above for
        // lacking an id.
        val priceObservables = ArrayList<Price.Observable>()
        for (slot in slots) {
            val price = slot.position?.priceObservable
            if (price != null) {
                priceObservables.add(price)
            }
        }

        totalPrice.setPrices(priceObservables)
    }


}
