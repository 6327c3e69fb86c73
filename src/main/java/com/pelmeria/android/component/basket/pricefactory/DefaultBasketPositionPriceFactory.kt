/*
 * Keeps one PositionPriceFactory for each position of an observed list, keyed by position id.
 * setup points the positionList setter at a list, and the list then reports back through
 * ListObserver. Each update creates factories for new positions, keeps existing ones and drops
 * those whose positions are gone. An unavailable list clears them all.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.user.lists.ListObserver
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = BasketPositionsPriceFactory::class)
class DefaultBasketPositionPriceFactory : BasketPositionsPriceFactory, ListObserver {

    @Inject
    lateinit var factory: ComponentFactory

    private var positionList: PositionList? = null
        set(value) {
            // Unregisters from the previous list first, so only the current list reports here;
            // setting the same list again removes and re-adds this observer.
            field?.removeObserver(this)
            field = value
            value?.addObserver(this, true)
        }

    var positionPriceFactories: MutableMap<Ident, PositionPriceFactory> = LinkedHashMap()

    // ---- Ctor and Overrides

    override fun setup(positionList: PositionList) {
        this.positionList = positionList
    }

    override fun onListUnavailable(id: ByteArray?, reason: Int, error: Int) {
        positionPriceFactories.clear()
    }

    override fun onListUpdated(list: PositionList) {
        // Example: the map holds A and B and the list has B and C. B is kept, a factory is created
        // for C, and A stays in the removal set and is dropped.
        val positionsToRemove = positionPriceFactories.keys.toMutableSet()
        val positions = list.positions
        for (position in positions) {
            if (positionPriceFactories.containsKey(position.id)) {
                positionsToRemove.remove(position.id)
                continue
            }

            // Needs the injected factory, so injection must have happened before the first update.
            val priceUIFactory = factory.create(PositionPriceFactory::class.java)
            priceUIFactory.setPosition(position)
            positionPriceFactories[position.id] = priceUIFactory
        }

        for (positionId in positionsToRemove) {
            positionPriceFactories.remove(positionId)
        }
    }
}
