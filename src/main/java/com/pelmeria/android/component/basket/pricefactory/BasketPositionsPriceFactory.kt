/*
 * Contract for a factory that is given a basket's position list through setup and prices its
 * positions.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface BasketPositionsPriceFactory {
    fun setup(positionList: PositionList)
}
