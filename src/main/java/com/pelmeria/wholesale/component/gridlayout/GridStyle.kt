package com.pelmeria.wholesale.component.gridlayout

import android.graphics.drawable.Drawable
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Style of the grid layout (grid_ui): columns, spacing and padding in pixels, and the container
 * background. Defaults: two columns, the default spacing between and around the cells.
 */
@Product(path = "commerce/wholesale", productId = GridStyle::class)
@ProductId
class GridStyle : ComponentAssembly {
    var columnCount: Int = 2
    var horizontalSpacing: Float = 0f
    var verticalSpacing: Float = 0f
    var paddingLeft: Float = 0f
    var paddingTop: Float = 0f
    var paddingRight: Float = 0f
    var paddingBottom: Float = 0f
    var background: Drawable? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val spacing = StyleUtil.dpToPixel(AppTheme.getDefaultSpacing()).toFloat()
        horizontalSpacing = spacing
        verticalSpacing = spacing
        paddingLeft = spacing
        paddingTop = spacing
        paddingRight = spacing
        paddingBottom = spacing
    }
}
