package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.model.user.position.Position

/**
 * This is the view controller for a special dialog, that lets the user choose to add or replace the given position to the user basket
 */
interface PositionAddOrReplaceViewController : QuantityPickerContainerController {

    /**
     * Initialize with the given position
     */
    fun init(position: Position)


}
