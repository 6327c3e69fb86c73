/*
 * Default AppStartTheme registered under the commerce path. It uses white backgrounds, black
 * foreground and title text, and one shared ARGB value for both the action color and the
 * navigation-bar accent.
 */
package com.pelmeria.android.appstart

import android.graphics.Color
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = AppStartTheme::class)
class DefaultAppStartTheme: AppStartTheme{
    override val appStartBackgroundColor: Int
        get() = Color.WHITE
    override val appStartForegroundColor: Int
        get() = Color.BLACK
    /**
     * The hex literal is a Long because it exceeds Int.MAX_VALUE, and toInt() keeps the same 32
     * ARGB bits as a negative Int.
     */
    override val appStartActionColor: Int
        get() = 0xFF2286D6.toInt()

    override val appStartNavigationBarBackgroundColor: Int
        get() = Color.WHITE
    override val appStartNavigationBarTitleColor: Int
        get() = Color.BLACK
    override val appStartNavigationBarAccentColor: Int
        get() = 0xFF2286D6.toInt()
}
