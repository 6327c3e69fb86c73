/*
 * A single callback that receives the model whose quantity data changed.
 */
package com.pelmeria.android.model.component.quantity_picker

interface QuantityPickerModelListener {
    fun onQuantityPickerModelChanged(model: QuantityPickerModel)
}
