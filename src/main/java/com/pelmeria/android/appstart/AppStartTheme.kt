/*
 * Color contract for the app start screens, made up of six ARGB color ints: three for the screen
 * body and three for its navigation bar. Implementations are registered with the component factory
 * under this product id, which is how AppStartNavigationBarStyle obtains one.
 */
package com.pelmeria.android.appstart

import androidx.annotation.ColorInt
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AppStartTheme {
    @get:ColorInt
    val appStartBackgroundColor : Int
    @get:ColorInt
    val appStartForegroundColor : Int
    @get:ColorInt
    val appStartActionColor : Int

    @get:ColorInt
    val appStartNavigationBarBackgroundColor: Int
    @get:ColorInt
    val appStartNavigationBarTitleColor: Int
    @get:ColorInt
    val appStartNavigationBarAccentColor: Int
}
