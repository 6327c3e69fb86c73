/*
 * Builds the style of the order-number cell: a white, vertical, centered container with theme
 * padding and minimum height, and two secondary text styles for the key and the value. assemble
 * runs the base assembly and then creates each of the three styles through the factory.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.DefaultKeyValuesCellItemStyle
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path= "commerce",productId= AcknowledgeOrderNumberStyle::class)
open class DefaultAcknowledgeOrderNumberStyle : DefaultKeyValuesCellItemStyle(), AcknowledgeOrderNumberStyle {
    /**
     * Assigned only in assemble; reading these before it runs throws, and the private setters keep
     * other code from replacing them.
     */
    final override lateinit var containerStyle: LinearLayoutStyle
        private set
    final override lateinit var keyStyle: TextStyle
        private set
    final override lateinit var valueStyle: TextStyle
        private set

    override fun assemble(factory: ComponentFactory,context: AssemblyContext) {
        super.assemble(factory,context)
        assembleContainerStyle(factory)
        assembleKeyStyle(factory)
        assembleValueStyle(factory)
    }

    private fun assembleContainerStyle(factory: ComponentFactory) {
        containerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            backgroundColor = Color.WHITE
            orientation = LinearLayout.VERTICAL
            width = -1f
            minHeight = AppTheme.defaultMinimalCellHeight
            gravity = Gravity.CENTER
            padding = AppTheme.defaultPadding
        }
    }

    private fun assembleKeyStyle(factory: ComponentFactory) {
        keyStyle = factory.create(SecondaryTextStyle::class.java).apply {
            // Zero width with weight 1 is the LinearLayout pattern that sizes the key from
            // leftover space rather than from its text.
            width = 0f
            weight = 1f
        }
    }

    private fun assembleValueStyle(factory: ComponentFactory) {
        valueStyle = factory.create(SecondaryTextStyle::class.java).apply {
            // Left padding keeps the value apart from the key text.
            paddingLeft = AppTheme.defaultSpacing
        }
    }


}
