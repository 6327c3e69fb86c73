package com.pelmeria.android.model.user.lists.addpositionstrategy

import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.utils.componentfactory.ProductId

/** How a position list takes a position added to it. */
@ProductId
interface AddPositionStrategy {

    /**
     * Adds the position to the list without saving it.
     * @return the change in quantity the list received.
     */
    fun addPosition(list: PositionList, position: Position): Int

    /** Whether a list may hold several positions for the same reference. */
    fun hasMultiplePositionsPerReference(): Boolean
}
