/*
 * Tints the window's status bar slightly darker than a given color and sets light or dark status
 * bar icons from that darker color's brightness; a null color leaves the window unchanged.
 */
package com.pelmeria.android.ui.util

import android.graphics.Color
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {
    fun adaptStatusBarTo(window: Window, color: Int?) {
        color?.let {
            val darkenedColor = darkenColorForStatusBar(it)
            window.statusBarColor = darkenedColor
            updateStatusBarAppearance(window, darkenedColor)
        }
    }

    fun darkenColorForStatusBar(color: Int): Int {
        val opaqueDarkColor = Color.BLACK
        // Mixes in 8.5% black, so a channel value of 255 becomes about 233.
        return ColorUtils.blendARGB(color, opaqueDarkColor, 0.085f)
    }

    private fun updateStatusBarAppearance(window: Window, color: Int) {
        val lightStatusBar = isAppearanceLightStatusBars(color)
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = lightStatusBar
    }

    /**
     * A luminance of 0.5 or more counts as light, so dark icons are used.
     */
    private fun isAppearanceLightStatusBars(color: Int): Boolean =
        ColorUtils.calculateLuminance(color) >= 0.5
}
