/*
 * Declares what a quantity picker reads from its model: bounds, step, units, price, availability,
 * title and delete permission. It also declares listener registration so the picker learns when
 * any of these change.
 */
package com.pelmeria.android.model.component.quantity_picker

import com.pelmeria.android.component.common.availability.AvailabilityProvider
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.resources.article.Unit

/**
 * Model for the QuantityPicker
 */
interface QuantityPickerModel {
    val minimumQuantity: Int
    val quantityStep: Int
    val baseUnit: String?
    val packagingUnit: Unit?
    val priceDisplayUnit: Unit?
    val price: Price?
    val availabilityProvider: AvailabilityProvider?
    val title: String?
    fun canDelete(): Boolean
    /**
     * PositionQuantityPickerModelImpl returns 0 here for an unavailable position.
     */
    val maximumQuantity: Int
    val isEditing: Boolean

    fun addQuantityPickerModelListener(listener: QuantityPickerModelListener)
    fun removeQuantityPickerModelListener(listener: QuantityPickerModelListener)
}
