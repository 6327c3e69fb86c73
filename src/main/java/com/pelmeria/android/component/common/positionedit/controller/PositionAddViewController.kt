/*
 * Contract for a controller that is set up with the position it adds.
 */
package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.model.user.position.Position

interface PositionAddViewController: QuantityPickerContainerController {
    fun init(position: Position)
}
