/*
 * Default ProgressStyle, annotated as its Product under the "commerce" path: the indicator uses
 * the single theme accent colour and the track is 3 dp thick, converted to pixels on construction.
 */
package com.pelmeria.android.ui.progress

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleBase
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.utils.componentfactory.Product

@Product(productId = ProgressStyle::class, path = "commerce")
class DefaultProgressStyle : StyleBase(), ProgressStyle {
    override var indicatorColor: IntArray = intArrayOf(AppTheme.getAccentColor())
    override var trackColor: Int = 0xAAAAAA - 0x1000000
    override var trackThickness: Int = StyleUtil.dpToPixel(3f)
}
