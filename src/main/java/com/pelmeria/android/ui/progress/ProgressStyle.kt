/*
 * Settings for a progress indicator, with helpers for the single-colour case and for dp input.
 */
package com.pelmeria.android.ui.progress

import com.pelmeria.android.style.Style
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ProgressStyle : Style {
    var indicatorColor : IntArray
    fun setIndicatorColor(indicatorColor:Int)
    {
        this.indicatorColor = intArrayOf(indicatorColor)
    }
    var trackColor : Int
    var trackThickness : Int
    /**
     * trackThickness holds pixels; this converts from dp first, while assigning trackThickness
     * directly skips the conversion.
     */
    fun setTrackThicknessDp(thickness:Int)
    {
        this.trackThickness = StyleUtil.dpToPixel(thickness.toFloat())
    }
}
