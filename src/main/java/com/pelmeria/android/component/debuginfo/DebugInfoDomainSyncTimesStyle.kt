/*
 * Supplies the default look for the sync-times cell: a white, vertical, full-width container with
 * theme padding, a primary-text title, and secondary-text keys and values that wrap with no line
 * limit. assemble must run before any style getter is read, because each getter returns a lateinit
 * field that is created there. Each helper changes only some properties of the style object it is
 * given.
 */
package com.pelmeria.android.component.debuginfo

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.Font
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = DebugInfoDomainSyncTimesStyle::class)
open class DebugInfoDomainSyncTimesStyle : KeyValuesCellItemStyle, ComponentAssembly {

    private lateinit var keyStyleRef: TextStyle
    private lateinit var valueStyleRef: TextStyle
    private lateinit var titleStyleRef: TextStyle
    private lateinit var gridLayoutStyle: LinearLayoutStyle

    /**
     * Read only once, by styleKey during assemble; changing it afterwards does not update the key
     * padding.
     */
    override var spacing: Float = AppTheme.getDefaultSpacing()

    override val containerStyle: LinearLayoutStyle
        get() = gridLayoutStyle

    override val titleStyle: TextStyle
        get() = titleStyleRef

    override val keyStyle: TextStyle
        get() = keyStyleRef

    override val valueStyle: TextStyle
        get() = valueStyleRef

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        gridLayoutStyle = factory.create(LinearLayoutStyle::class.java)
        styleContainer(gridLayoutStyle)

        titleStyleRef = factory.create(PrimaryTextStyle::class.java)
        styleTitle(titleStyleRef)

        keyStyleRef = factory.create(SecondaryTextStyle::class.java)
        styleKey(keyStyleRef)

        // Keys and values get separate instances, so changing one style does not touch the other.
        valueStyleRef = factory.create(SecondaryTextStyle::class.java)
        styleValue(valueStyleRef)
    }

    protected fun styleContainer(style: LinearLayoutStyle) {
        style.apply {
            backgroundColor = Color.WHITE
            orientation = LinearLayout.VERTICAL
            // MATCH_PARENT is -1, so it is stored here as the float -1f.
            width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()

            val padding = AppTheme.getDefaultPadding()

            paddingTop = padding.top.toFloat()
            paddingRight = padding.right.toFloat()
            paddingBottom = padding.bottom.toFloat()
            paddingLeft = padding.left.toFloat()
        }
    }

    protected fun styleTitle(style: TextStyle) {
        style.apply {
            // A zero bottom padding leaves the key's top spacing as the only gap between the title
            // and the first key.
            paddingBottom = 0f
        }
    }

    protected fun styleKey(style: TextStyle) {
        style.apply {
            gravity = Gravity.LEFT
            maxLines = Int.MAX_VALUE
            width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
            paddingTop = spacing
            // Key text at size 16 against value text at 13 makes each key stand out above its
            // value.
            font = Font(Font.FontWeight.Default, 16.toFloat())
        }
    }

    protected fun styleValue(style: TextStyle) {
        style.apply {
            textSize = 13.toFloat()
            gravity = Gravity.LEFT
            maxLines = Int.MAX_VALUE
            width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        }
    }
}
