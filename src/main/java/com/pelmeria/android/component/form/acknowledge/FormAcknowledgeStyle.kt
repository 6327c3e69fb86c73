/*
 * Builds the styles for the acknowledgement screen: a scroll style, a full-width vertical centred
 * linear layout, and separate text styles for the title and the message. FormAcknowledgeUI creates
 * this during its own assembly and applies each style to the matching view, so every field must be
 * assembled before it is read.
 */
package com.pelmeria.android.component.form.acknowledge

import android.view.Gravity.CENTER
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout.VERTICAL
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Padding
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.scroll.ScrollStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(productId = FormAcknowledgeStyle::class, path = "commerce")
@ProductId
class FormAcknowledgeStyle : ComponentAssembly {

    lateinit var scrollStyle: ScrollStyle
    lateinit var layoutStyle: LinearLayoutStyle
    lateinit var titleStyle: TextStyle
    lateinit var messageStyle: TextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        scrollStyle = factory.create(ScrollStyle::class.java)
        layoutStyle = factory.create(LinearLayoutStyle::class.java).apply {
            // The layout constant is converted because setWidth is called with a float here.
            setWidth(MATCH_PARENT.toFloat())
            setOrientation(VERTICAL)
            setGravity(CENTER)
            setPadding(Padding(75f, 50f))
        }
        titleStyle = factory.create(TextStyle::class.java).apply {
            setTextSize(40f)
            setLayoutGravity(CENTER)
            setGravity(CENTER)
            // Int.MAX_VALUE lifts any line limit, so long titles are not capped at a few lines.
            setMaxLines(Int.MAX_VALUE)
        }
        messageStyle = factory.create(TextStyle::class.java).apply {
            // The title uses a fixed size of 40, while the message takes its size and colour from
            // AppTheme.
            setTextSize(AppTheme.largeFontSize)
            setTextColor(AppTheme.primaryTextColor)
            // The message follows the title in the vertical layout, and this top padding spaces it
            // below the title.
            setPaddingTop(75f)
            setLayoutGravity(CENTER)
            setGravity(CENTER)
            setMaxLines(Int.MAX_VALUE)
        }
    }
}
