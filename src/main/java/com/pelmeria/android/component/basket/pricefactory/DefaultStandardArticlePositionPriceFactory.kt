/*
 * Keeps a standard article position's price model in step with its quantity. setPosition captures
 * the position's price observable and then swaps the position into the swapper. Each update for a
 * standard article builds a new QuantityPrice from the article's loaded price and the position's
 * quantity. It passes the old price's observers to the new price and installs it. An extra state
 * notification goes out only when the quantity differs from the one in the previous available
 * QuantityPrice.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.model.shop.price.QuantityPrice
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.utils.componentfactory.Product

@Product(productId = StandardArticlePositionPriceFactory::class, path = "commerce")
class DefaultStandardArticlePositionPriceFactory : StandardArticlePositionPriceFactory, PositionObserver {

    private val positionSwapper = ObservableSwapper<ModelObservable<PositionObserver>, PositionObserver>(this)
    private lateinit var priceObservable : Price.Observable

    override fun setPosition(position: Position) {
        // This is assigned before the swap because onPositionUpdated reads this lateinit field,
        // which would throw if an update came first.
        priceObservable = position.priceObservable as Price.Observable
        positionSwapper.swapAndNotify(position)
    }

    override fun onPositionUnavailable(id: Ident?, state: Int, error: Int) {

    }

    override fun onPositionUpdated(position: Position) {
        if (position !is StandardArticlePosition) {
            return
        }

        val newQuantity = position.quantity
        // -1 stands for an unknown earlier quantity. It is kept when the old price is not a
        // QuantityPrice or is unavailable, so any real quantity then counts as a change.
        var oldQuantity = -1

        val oldPrice = priceObservable.unsafeModel
        if (oldPrice is QuantityPrice) {
            if (oldPrice.isAvailable) {
                oldQuantity = oldPrice.quantity
            }
        }

        val newPrice = QuantityPrice(position.articleObservable.loadPrice(), newQuantity)
        // Moves the observers of the replaced price onto the new one.
        newPrice.adoptObservers(oldPrice)

        priceObservable.model = newPrice

        // For example, an old available quantity of 2 and a new one of 3 triggers a notification,
        // while 2 and 2 does not.
        if (oldQuantity != newQuantity) {
            // notify observers if the quantity has changed
            priceObservable.notifyOnStateChanged(priceObservable.state)
        }
    }
}
