/*
 * Relative layout style that adds a gravity, top and start by default, to the base style
 * properties.
 */
package com.pelmeria.android.ui.layout.relative

import android.view.Gravity
import com.pelmeria.android.style.Style
import com.pelmeria.android.style.StyleBase
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = RelativeLayoutStyle::class)
class DefaultRelativeLayoutStyle : StyleBase(), RelativeLayoutStyle {
    override var gravity: Int = Gravity.START or Gravity.TOP

    override fun copyFrom(source: Style) {
        super.copyFrom(source)
        // Only another relative layout style passes its gravity on; copying from any other style
        // leaves it unchanged.
        if (source is RelativeLayoutStyle) gravity = source.gravity
    }
}
