/*
 * Supplies the toolbar style registered for the commerce path: after the base assembly it takes
 * background, title and accent colors from the app theme, and it builds the menu item text style
 * from a primary text style. One accent color list is built and shared by the toolbar accent and
 * the menu item text.
 */
package com.pelmeria.android.ui.toolbar

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Padding
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.util.ColorStateListUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = ToolbarStyle::class)
class DefaultToolbarStyle : ToolbarStyleBase(), ToolbarStyle {

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        // The base assembly runs first, so the color assignments below come after it and replace
        // any values it set.
        super.assemble(factory, assemblyContext)

        val navigationBarAccentColorStateList: ColorStateList =
            ColorStateListUtil.createMultiStateColor(AppTheme.getNavigationBarAccentColor())
        backgroundColor = AppTheme.getNavigationBarBackgroundColor()
        titleColor = AppTheme.getNavigationBarTitleColor()
        accentColor = navigationBarAccentColorStateList

        menuItemTextStyle.textColorStateList = navigationBarAccentColorStateList
    }

    override fun createMenuItemTextStyle(factory: ComponentFactory): TextStyle =
        factory.create(PrimaryTextStyle::class.java).apply {
            setFontFamily("sans-serif-medium")
            setPadding(Padding(4f, 8f))
            textSize = 14f
            textAllCaps = true
            // MATCH_PARENT is -1, so the height is stored as -1f and keeps its meaning as a layout
            // flag rather than a size.
            height = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
            minWidth = _menuItemMinClickableSize
            minHeight = _menuItemMinClickableSize
            gravity = Gravity.CENTER
        }
}
