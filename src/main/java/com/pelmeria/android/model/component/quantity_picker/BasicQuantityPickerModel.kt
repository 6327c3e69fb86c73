/*
 * Writable quantity picker model: `init` sets the starting step and flags, and its value
 * properties can be set by an owner, grouped through `batchUpdate`.
 */
package com.pelmeria.android.model.component.quantity_picker

import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.resources.article.Unit

interface BasicQuantityPickerModel : QuantityPickerModel {
    fun init(quantityStep:Int, canDelete: Boolean, isEditing: Boolean)
    /**
     * The update lambda runs with this model as its receiver, so it can assign properties
     * directly.
     */
    fun batchUpdate(update : BasicQuantityPickerModel.() -> kotlin.Unit)
    override var price: Price?
    override var title: String?
    override var minimumQuantity: Int
    override var quantityStep: Int
    override var baseUnit: String?
    override var packagingUnit: Unit?
    override var priceDisplayUnit: Unit?
}
