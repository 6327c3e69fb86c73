/*
 * Holds spacing values for the image grid, which ImageGridUI binds into its layout; every field
 * starts at zero and is filled only when the factory calls assemble after injecting the context.
 */
package com.pelmeria.android.ui.imagegrid

import android.content.Context

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = ImageGridStyle::class)
@ProductId
class ImageGridStyle : ComponentAssembly {
    /**
     * Left and right padding are not set in assemble and stay 0 unless a caller assigns them.
     */
    var paddingLeft: Float=0f
    var paddingRight: Float=0f
    var paddingBottom: Float=0f
    var paddingTop: Float=0f

    var horizontalSpacing:Int=0
    var verticalSpacing:Int=0
    var iconWidth:Int=0

    @Inject
    private lateinit var context: Context

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        iconWidth=this.context.getResources().getDimensionPixelSize(R.dimen.articleDetailIconWidth);
        val defaultSpaceVertical=AppTheme.getDefaultSpacing()
        val defaultSpaceHorizontal=defaultSpaceVertical
        // Top and bottom padding take the theme spacing as returned, without the dpToPixel step
        // used for the grid spacings.
        paddingBottom=defaultSpaceVertical
        paddingTop=defaultSpaceVertical

        // The spacing is halved before dpToPixel: with a theme spacing of 16, both grid spacings
        // become dpToPixel(8).
        horizontalSpacing = StyleUtil.dpToPixel(defaultSpaceHorizontal/2)
        verticalSpacing = StyleUtil.dpToPixel(defaultSpaceVertical/2)
    }
}
