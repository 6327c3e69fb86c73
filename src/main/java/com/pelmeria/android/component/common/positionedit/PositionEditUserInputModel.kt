package com.pelmeria.android.component.common.positionedit

import com.pelmeria.android.common.lists.items.edittext.EditTextModel
import com.pelmeria.android.model.shop.quantity.Quantity
import com.pelmeria.android.model.user.position.Position

/**
 * The user input model, a collection of the fields of a position that are changeable by the user.
 */

interface PositionEditUserInputModel {

    /**
     * reset all fields by copying them from the given position
     */
    fun valuesFromPosition(position: Position)

    /**
     * user editable remark
     */
    val remark: EditTextModel

    /**
     * user editable quantity
     */
    val quantity: Quantity
}
