/*
 * Toolbar style for the app start screens, built by the component factory. assemble starts from
 * the default ToolbarStyle and then overrides the background, title and accent colors with values
 * from AppStartTheme. copyFrom adds the toolbar-specific fields to the base copy and requires
 * menuItemTextStyle to be set beforehand.
 */
package com.pelmeria.android.appstart.appsetup

import android.content.res.ColorStateList

import androidx.annotation.ColorInt

import com.pelmeria.android.appstart.AppStartTheme
import com.pelmeria.android.style.Style
import com.pelmeria.android.style.StyleBase
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.ui.toolbar.ToolbarStyle
import com.pelmeria.android.util.ColorStateListUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = AppStartNavigationBarStyle::class)
@ProductId
class AppStartNavigationBarStyle : StyleBase(), ToolbarStyle {
    @ColorInt
    override var logoColor: Int = 0

    @ColorInt
    override var titleColor : Int = 0

    /**
     * Set in assemble; any read before that, including one inside copyFrom, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var menuItemTextStyle: TextStyle
        private set

    override var accentColor: ColorStateList? = null

    override var elevation: Float = 0F

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        super.assemble(factory, assemblyContext)

        val theme = factory.create(AppStartTheme::class.javaObjectType)

        menuItemTextStyle = factory.create(PrimaryTextStyle::class.javaObjectType)

        val defaultNavigationBarStyle = factory.create(ToolbarStyle::class.javaObjectType)

        // Must come after menuItemTextStyle is assigned, because copyFrom copies into that style.
        // The theme overrides below must come after it so the copy does not overwrite them.
        copyFrom(defaultNavigationBarStyle)

        backgroundColor = theme.appStartNavigationBarBackgroundColor
        // The accent becomes a multi-state list built from a single color, while logoColor and
        // elevation keep the default style's values.
        accentColor = ColorStateListUtil.createMultiStateColor(theme.appStartNavigationBarAccentColor)

        titleColor = theme.appStartNavigationBarTitleColor

        // The menu item text takes the accent color states, so menu items follow the accent.
        accentColor?.let { menuItemTextStyle.setTextColorStateList(it) }
    }

    override fun copyFrom(style: Style) {
        super.copyFrom(style)

        // A style that is not a ToolbarStyle gets only the base copy, and the toolbar fields keep
        // their current values.
        if(style is ToolbarStyle){
            titleColor = style.titleColor
            accentColor = style.accentColor
            menuItemTextStyle.copyFrom(style.menuItemTextStyle)
            logoColor = style.logoColor
            elevation = style.elevation
        }
    }
}
