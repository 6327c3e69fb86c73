package com.pelmeria.android.ui.toolbar

import android.content.res.ColorStateList
import com.pelmeria.android.style.Style
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Style of a navigation bar. The elevation is dp; the accent tints the icons.
 */
@ProductId
interface ToolbarStyle : Style {
    var titleColor: Int
    var logoColor: Int
    var elevation: Float
    var accentColor: ColorStateList?
    /** Style of the menu items shown as text. */
    val menuItemTextStyle: TextStyle
}
