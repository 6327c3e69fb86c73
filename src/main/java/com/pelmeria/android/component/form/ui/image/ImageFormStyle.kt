/*
 * Builds the styles for an image form section: a white, padded vertical container, a horizontal
 * title row, title and add-button text styles, a secondary description style and a thumbnail size.
 * The component factory calls assemble, which fills every lateinit field. Reading those fields
 * before assemble throws. ImageFormUI.applyStyle reads all of them and applies them to its views.
 */
package com.pelmeria.android.component.form.ui.image

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.util.ColorStateListUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = ImageFormStyle::class)
@ProductId
class ImageFormStyle: ComponentAssembly {

    lateinit var containerStyle: LinearLayoutStyle

    lateinit var titleContainerStyle: LinearLayoutStyle

    lateinit var titleStyle: TextStyle

    lateinit var addButtonStyle: TextStyle

    lateinit var descriptionStyle: TextStyle

    /**
     * Stays 0 until assemble sets it. ImageFormUI passes it to the grid adapter as the thumbnail
     * dimension.
     */
    var imageSizePx: Int = 0

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val containerStyle = factory.create(LinearLayoutStyle::class.java).also {
            // The style takes sizes as floats, so the layout-param constants are converted rather
            // than given in pixels.
            it.width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
            it.orientation = LinearLayout.VERTICAL
            it.padding = AppTheme.getDefaultPadding()
            it.backgroundColor = Color.WHITE
        }
        this.containerStyle = containerStyle

        val titleContainerStyle = factory.create(LinearLayoutStyle::class.java).also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
            it.orientation = LinearLayout.HORIZONTAL
        }
        this.titleContainerStyle = titleContainerStyle

        val titleStyle = factory.create(PrimaryTextStyle::class.java).also {
            it.weight = 1f
        }
        this.titleStyle = titleStyle

        val addButtonStyle = factory.create(TextStyle::class.java).also {
            // END aligns the button text to the right edge of its half of the row.
            it.gravity = Gravity.END
            it.weight = 1f
            // The button gets a multi-state color built from the accent color, so its text can
            // look different when the button is disabled after the image limit is reached.
            it.textColorStateList = ColorStateListUtil.createMultiStateColor(AppTheme.getAccentColor())
        }
        this.addButtonStyle = addButtonStyle

        // 72 dp is converted to pixels for the device density.
        imageSizePx = StyleUtil.dpToPixel(72f)

        // The description uses the secondary text style unchanged.
        this.descriptionStyle = factory.create(SecondaryTextStyle::class.java)
    }


}
