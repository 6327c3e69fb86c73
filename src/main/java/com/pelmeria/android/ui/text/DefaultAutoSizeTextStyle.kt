/*
 * Default auto-size style with a step of 2 and a size range from the theme's small font to its
 * large font. The maximum is also pushed as the base text size.
 */
package com.pelmeria.android.ui.text

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Style
import com.pelmeria.utils.componentfactory.Product

@Product(path="commerce", productId = AutoSizeTextStyle::class)
class DefaultAutoSizeTextStyle : TextStyleBase(), AutoSizeTextStyle {

    override var granularity: Int = 2
    override var minTextSize : Int = AppTheme.smallFontSize.toInt()
    override  var maxTextSize : Int = AppTheme.largeFontSize.toInt()
        set(size) {
            field = size
            // Keeps the base text size equal to the maximum, so text starts at its largest size.
            setTextSize(size)
        }

    init {
        // Property initializers bypass the custom setter, so the base size has to be set here.
        setTextSize(maxTextSize)
    }


    override fun copyFrom(style: Style) {
        super.copyFrom(style)
        if( style is AutoSizeTextStyle) {
            minTextSize = style.minTextSize
            // Assigning through the setter also updates the base text size.
            maxTextSize = style.maxTextSize
        }
    }

}
