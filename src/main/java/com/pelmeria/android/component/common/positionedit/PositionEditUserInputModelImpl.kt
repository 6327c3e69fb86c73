/*
 * Holds the quantity and remark that the user may change on a position; both models are injected,
 * and valuesFromPosition overwrites their values with the position's quantity and userRemark.
 */
package com.pelmeria.android.component.common.positionedit

import com.pelmeria.android.common.lists.items.edittext.EditTextModel
import com.pelmeria.android.model.shop.quantity.Quantity
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = PositionEditUserInputModel::class)
open class PositionEditUserInputModelImpl : PositionEditUserInputModel {

    @Inject
    override lateinit var quantity: Quantity
        protected set

    @Inject
    override lateinit var remark: EditTextModel
        protected set

    /**
     * Both injected fields must be set before this call, or lateinit access throws.
     */
    override fun valuesFromPosition(position: Position) {
        quantity.value = position.quantity
        remark.value = position.userRemark
    }


}
