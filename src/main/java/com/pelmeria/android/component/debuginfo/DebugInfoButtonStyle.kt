/*
 * Text style for debug buttons that begins as a copy of PrimaryTextStyle and then overrides it.
 * The overrides set a white background, full width, a ripple colour, the theme's minimal cell
 * height, its default padding and vertical centring. copyFrom runs after the base assembly and
 * before the overrides, so the copied values cannot overwrite these settings.
 */
package com.pelmeria.android.component.debuginfo

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyleBase
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = DebugInfoButtonStyle::class)
class DebugInfoButtonStyle : TextStyleBase() {

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        super.assemble(factory, assemblyContext)
        copyFrom(factory.create(PrimaryTextStyle::class.java))

        // background color
        backgroundColor = Color.WHITE

        // text view setting
        width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        // The ARGB literal is too large for Int, so Kotlin types it as Long; toInt keeps the same
        // 32 bits as a colour int.
        rippleColor = 0xFFDCDCDC.toInt()
        minHeight = AppTheme.getDefaultMinimalCellHeight()
        // All four padding sides come from the theme's default padding.
        val padding = AppTheme.getDefaultPadding()
        paddingTop = padding.top
        paddingRight = padding.right
        paddingBottom = padding.bottom
        paddingLeft = padding.left
        gravity = Gravity.CENTER_VERTICAL
    }
}
