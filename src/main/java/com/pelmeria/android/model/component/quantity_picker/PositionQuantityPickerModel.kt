/*
 * Quantity picker model initialised from a Position, with a basket-quantity inclusion flag and a
 * nullable deletability setter.
 */
package com.pelmeria.android.model.component.quantity_picker

import com.pelmeria.android.model.user.position.Position

interface PositionQuantityPickerModel : QuantityPickerModel {
    var includeBasketQuantity: Boolean
    fun setCanDelete(canDelete: Boolean?)
    fun init(position: Position)
    fun init(position: Position, positionChanged: Boolean)
}
