/*
 * Builds the style for the summary bottom area: a vertical, centred container with a background,
 * an order button and a notice text. Each sub-style comes from the factory during assemble. The
 * three lateinit properties are only filled by assemble, so they must not be read before it runs.
 */
package com.pelmeria.android.component.checkout.steps.summary

import android.view.Gravity
import android.widget.LinearLayout
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.button.ButtonStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

@Product(path = "commerce", productId = SummaryBottomStyle::class)
internal class DefaultSummaryBottomStyle : SummaryBottomStyle, ComponentAssembly {

    override lateinit var containerStyle: LinearLayoutStyle

    override lateinit var buttonStyle: ButtonStyle

    override lateinit var textStyle: TextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        containerStyle = factory.create<LinearLayoutStyle>().apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            width = -1f
            height = -2f
            backgroundResourceId = R.drawable.summary_bottom_ui_bg
            padding = AppTheme.getDefaultPadding()
            // Runs after the padding assignment, so top and bottom become three times the theme
            // default while the sides keep it. For example, a default of 10 gives 30 at top and
            // bottom and 10 at the sides.
            paddingBottom *= 3
            paddingTop *= 3
        }

        buttonStyle = factory.create<ButtonStyle>().apply {
            width = -1f
            // Leaves space between the button and the notice text that the container places below
            // it.
            margin.bottom = AppTheme.getDefaultSpacing() * 3
        }

        textStyle = factory.create<TextStyle>().apply {
            maxLines = 6
            gravity = Gravity.CENTER
        }
    }
}
