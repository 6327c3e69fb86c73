/*
 * Builds the styles for one date row: a full-width white horizontal container with a ripple, a
 * weighted vertical column for the name and user info, and the date text. Every field is lateinit,
 * so assemble must run before any style is read. DateFormUI reads all five fields in its
 * applyStyle.
 */
package com.pelmeria.android.component.form.ui.date

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = DateFormStyle::class)
@ProductId
class DateFormStyle : ComponentAssembly {
    lateinit var containerStyle: LinearLayoutStyle
    lateinit var nameAndInfoContainerStyle: LinearLayoutStyle
    lateinit var nameStyle: TextStyle
    lateinit var userInfoStyle: TextStyle
    lateinit var dateStyle: TextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        containerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            // MATCH_PARENT and WRAP_CONTENT are negative marker constants, not real sizes, and
            // they are passed here as floats.
            width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
            height = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
            orientation = LinearLayout.HORIZONTAL
            padding = AppTheme.getDefaultPadding()
            minHeight = AppTheme.getDefaultMinimalCellHeight()
            setBackgroundColor(Color.WHITE)
            // The hex literal is a Long in Kotlin, so toInt() is needed to turn it into an ARGB
            // Int.
            setRippleColor(0xffdcdcdc.toInt())
            gravity = Gravity.CENTER_VERTICAL
        }
        nameAndInfoContainerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            // A weight of 1 gives this column all the width left after the date text, which pushes
            // the date to the end of the row.
            weight = 1f
            orientation = LinearLayout.VERTICAL
        }
        nameStyle = factory.create(PrimaryTextStyle::class.java)
        userInfoStyle = factory.create(SecondaryTextStyle::class.java)
        dateStyle = factory.create(PrimaryTextStyle::class.java).apply {
            // The left padding keeps the date apart from the name column that comes before it.
            paddingLeft = AppTheme.getDefaultSpacing()
        }
    }
}
