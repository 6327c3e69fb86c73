package com.pelmeria.android.model.user.lists.addpositionstrategy

import com.pelmeria.android.model.user.lists.ListUtil
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.position.Position

/** Every added position becomes a position of its own, even if one with the same reference exists. */
class AddNewPositionStrategy : AddPositionStrategy {

    override fun addPosition(list: PositionList, position: Position): Int {
        return ListUtil.copyPositionToPositionList(position, list)
    }

    override fun hasMultiplePositionsPerReference(): Boolean {
        return true
    }
}
