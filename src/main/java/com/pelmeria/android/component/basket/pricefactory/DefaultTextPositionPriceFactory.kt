/*
 * Gives a text position a price of zero once, when the position is set. No later update changes
 * that price through this factory.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.resources.price.StandardPrice
import com.pelmeria.utils.componentfactory.Product

@Product(productId = TextPositionPriceFactory::class, path = "commerce")
class DefaultTextPositionPriceFactory : TextPositionPriceFactory {

    private var position: Position? = null

    override fun setPosition(position: Position) {
        this.position = position
        // Text articles have no price:
        position.priceObservable.unsafeModel.setResourceInstance(StandardPrice.build(0L), false)
    }
}
