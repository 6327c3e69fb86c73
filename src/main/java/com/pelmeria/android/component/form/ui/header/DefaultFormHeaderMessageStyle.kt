/*
 * Builds the shared styles for the form header messages: black and white for ad hoc warnings, the
 * theme accent for ad hoc info, a vertical padded layout for the message list, and a spacer
 * divider. The ad hoc styles are factory products whose nested container and text styles are
 * changed in place, so those nested styles must already exist when each block runs. Every property
 * is unset until assemble runs.
 */
package com.pelmeria.android.component.form.ui.header

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.divider.DividerStyle
import com.pelmeria.android.ui.icontext.IconTextStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

@Product(productId = FormHeaderMessageStyle::class, path = "commerce")
class DefaultFormHeaderMessageStyle : FormHeaderMessageStyle, ComponentAssembly {

    override lateinit var infoStyle: IconTextStyle
    override lateinit var warningStyle: IconTextStyle
    override lateinit var messagesDividerStyle: DividerStyle
    override lateinit var messagesLayoutStyle: LinearLayoutStyle
    override lateinit var adhocWarningStyle: FormHeaderAdhocMessageStyle
    override lateinit var adhocInfoStyle: FormHeaderAdhocMessageStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        with(factory) {
            adhocWarningStyle = create<FormHeaderAdhocMessageStyle> {
                containerStyle.backgroundColor = Color.BLACK
                textStyle.setTextColor(Color.WHITE)
            }

            adhocInfoStyle = create<FormHeaderAdhocMessageStyle> {
                // Example: a white accent has luminance 1.0, above 0.5, so it gets black text,
                // while a dark blue near 0.1 gets white text.
                containerStyle.backgroundColor = AppTheme.accentColor
                // dark text on light accent colors, light text otherwise
                textStyle.setTextColor(if (ColorUtils.calculateLuminance(AppTheme.accentColor) > 0.5) Color.BLACK else Color.WHITE)
            }

            messagesLayoutStyle = create<LinearLayoutStyle> {
                orientation = LinearLayout.VERTICAL
                padding = AppTheme.defaultPadding
            }

            // A transparent divider the height of the theme spacing serves only as a gap between
            // listed messages.
            messagesDividerStyle = create<DividerStyle> {
                dividerHeight = AppTheme.defaultSpacing
                dividerColor = Color.TRANSPARENT
            }

            // The info and warning icon text styles keep the factory defaults.
            infoStyle = create()
            warningStyle = create()
        }
    }

}
