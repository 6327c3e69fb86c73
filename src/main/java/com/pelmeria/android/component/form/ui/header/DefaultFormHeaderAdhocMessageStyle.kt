/*
 * Builds the style bundle for one ad hoc form header message: a padded container, a text style and
 * an image style, each made through the component factory. All three properties stay unset until
 * assemble runs, so reading them earlier throws.
 */
package com.pelmeria.android.component.form.ui.header

import android.view.Gravity
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Padding
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(productId = FormHeaderAdhocMessageStyle::class, path = "commerce")
class DefaultFormHeaderAdhocMessageStyle : FormHeaderAdhocMessageStyle, ComponentAssembly {
    override lateinit var containerStyle: LinearLayoutStyle
    override lateinit var imageStyle: ImageStyle
    override lateinit var textStyle: TextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        with(factory) {
            // Left and right padding come from the theme, while top and bottom stay fixed at 16
            // whatever the theme says.
            val defaultPadding: Padding = AppTheme.defaultPadding

            containerStyle = create<LinearLayoutStyle> {
                width = -1f // match parent
                height = -2f // wrap content
                paddingLeft = defaultPadding.left
                paddingRight = defaultPadding.right
                paddingTop = 16f
                paddingBottom = 16f
            }

            textStyle = create<PrimaryTextStyle> {
                // Weight 1 gives the text the space the image leaves, and maxLines at
                // Int.MAX_VALUE puts no cap on how many lines a long message wraps to.
                weight = 1f
                layoutGravity = Gravity.CENTER_VERTICAL
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                maxLines = Int.MAX_VALUE
            }

            // The type is inferred as ImageStyle from the imageStyle property, and the 5 left
            // padding keeps the icon apart from the text.
            imageStyle = create {
                paddingLeft = 5f
                layoutGravity = Gravity.CENTER_VERTICAL
            }
        }
    }

}
