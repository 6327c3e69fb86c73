/*
 * Contract for an icon driven by a position: set a non-null position, style the image, and place
 * the exposed component in a layout.
 */
package com.pelmeria.android.component.common.item.position

import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface PositionIconController {

    val component: ComponentUI

    fun setPosition(position: Position)

    fun applyStyle(style: ImageStyle)


}
