/*
 * Badge controller bound to a position. setPosition accepts null, and getPosition returns whatever
 * was set last.
 */
package com.pelmeria.android.component.common.item.position

import com.pelmeria.android.component.common.item.IconBadgeController
import com.pelmeria.android.model.user.position.Position

interface PositionIconBadgeController : IconBadgeController {

    fun getPosition(): Position?

    fun setPosition(position: Position?)

}
