/*
 * Common contract for objects that take a position and keep its price up to date.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.model.user.position.Position
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface PositionPriceFactory {

    fun setPosition(position: Position)
}
