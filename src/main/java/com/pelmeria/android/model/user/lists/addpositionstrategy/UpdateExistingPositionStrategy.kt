package com.pelmeria.android.model.user.lists.addpositionstrategy

import com.pelmeria.android.model.user.lists.ListUtil
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.position.Position

/** A position list implements this strategy if adding a position with the same reference,
 *  if it exists, will update the quantity of that existing position.
 */
class UpdateExistingPositionStrategy: AddPositionStrategy {

    /**
     * Returns the change in quantity the list received. For example, existing 3 plus -3 deletes
     * the position and returns -3. Without a position of the same reference, the result of copying
     * it into the list is returned.
     */
    override fun addPosition(list: PositionList, position: Position): Int {
        return list.getPosition(position)?.let { existingPosition ->
            val existingQuantity = existingPosition.quantity

            // add the new quantity to the existing position
            val newQuantity = existingQuantity + position.quantity
            when {

                // if the new quantity is 0, delete the existing position
                newQuantity == 0 -> {
                    list.deletePosition(existingPosition)
                    -existingQuantity
                }

                // otherwise update the existing position's quantity
                else -> {
                    existingPosition.quantity = newQuantity
                    existingPosition.markAsModified()
                    position.quantity
                }
            }
        } ?: ListUtil.copyPositionToPositionList(position, list)
    }

    /**
     * Additions merge into the existing position, so one reference never has two positions.
     */
    override fun hasMultiplePositionsPerReference(): Boolean {
        return false
    }
}
