/*
 * Default style produced by the component factory: wrap-content size, no weight, no margin,
 * padding 10 and 24, no min/max bounds, and a tint from the accent color.
 */
package com.pelmeria.android.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Padding
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(
    path = "commerce",
    productId = ButtonStyle::class
)
class DefaultButtonStyle : ButtonStyle {

    @Inject
    lateinit var context: Context

    override var weight: Float = 0.0f
    /**
     * WRAP_CONTENT is a negative layout constant stored as a float, so consumers must treat it as
     * a flag rather than a size.
     */
    override var height: Float = WRAP_CONTENT.toFloat()
    override var width: Float = WRAP_CONTENT.toFloat()
    override var padding = Padding(10.0f, 24.0f)
    override var margin = Padding(0.0f)
    override var minWidth: Float? = null
    override var minHeight: Float? = null
    override var maxWidth: Float? = null
    override var maxHeight: Float? = null
    /**
     * The accent color is read once, when the style is constructed; later theme changes do not
     * update it.
     */
    override var backgroundTint: ColorStateList? = ColorStateList.valueOf(AppTheme.getAccentColor())
}
