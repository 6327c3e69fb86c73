package com.pelmeria.android.style

import android.graphics.Color
import com.pelmeria.ifxshop.R

/**
 * App wide colors and metrics. Colors come from the app's color resources, sizes are dp. Java
 * calls the static getters; Kotlin may also read them as properties.
 */
object AppTheme {
    private fun color(id: Int) = StyleUtil.color(id)

    @JvmStatic fun getAccentColor(): Int = color(R.color.colorAccent)
    @JvmStatic fun getPrimaryTextColor(): Int = color(R.color.text_primary)
    @JvmStatic fun getSecondaryTextColor(): Int = color(R.color.text_disabled)
    @JvmStatic fun getNavigationBarBackgroundColor(): Int = color(R.color.colorPrimary)
    @JvmStatic fun getNavigationBarTitleColor(): Int = Color.WHITE
    @JvmStatic fun getNavigationBarAccentColor(): Int = Color.WHITE
    @JvmStatic fun getSmallFontSize(): Float = 12f
    @JvmStatic fun getDefaultFontSize(): Float = 16f
    @JvmStatic fun getLargeFontSize(): Float = 18f
    @JvmStatic fun getDefaultSpacing(): Float = 8f
    @JvmStatic fun getDefaultMinimalCellHeight(): Float = 48f
    /** A new instance on each call, since callers change its edges. */
    @JvmStatic fun getDefaultPadding(): Padding = Padding(8f, 16f)

    val accentColor @JvmName("accentColor") get() = getAccentColor()
    val primaryTextColor @JvmName("primaryTextColor") get() = getPrimaryTextColor()
    val navigationBarTitleColor @JvmName("navigationBarTitleColor") get() = getNavigationBarTitleColor()
    val smallFontSize @JvmName("smallFontSize") get() = getSmallFontSize()
    val largeFontSize @JvmName("largeFontSize") get() = getLargeFontSize()
    val defaultSpacing @JvmName("defaultSpacing") get() = getDefaultSpacing()
    val defaultMinimalCellHeight @JvmName("defaultMinimalCellHeight") get() = getDefaultMinimalCellHeight()
    val defaultPadding @JvmName("defaultPadding") get() = getDefaultPadding()
}
