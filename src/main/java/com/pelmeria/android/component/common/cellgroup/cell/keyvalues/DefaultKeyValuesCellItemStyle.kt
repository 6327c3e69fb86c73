/*
 * Builds the default key values cell style when the component factory assembles it: a full-width
 * vertical white container with the theme's default padding, primary text for the title and the
 * values, and secondary text for the keys. The four styles are lateinit, so they exist only after
 * assemble has run, and reading one of their getters before that throws. Spacing is read once
 * during assemble to set each key's top padding, so a later change to spacing does not reach the
 * key style that was already built.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues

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

/**
 * A padded white column: the title, then each key beside its value.
 */
@Product(path = "commerce", productId = KeyValuesCellItemStyle::class)
open class DefaultKeyValuesCellItemStyle : KeyValuesCellItemStyle, ComponentAssembly {
    private lateinit var _containerStyle: LinearLayoutStyle
    private lateinit var _titleStyle: TextStyle
    private lateinit var _keyStyle: TextStyle
    private lateinit var _valueStyle: TextStyle

    override val containerStyle: LinearLayoutStyle get() = _containerStyle
    override val titleStyle: TextStyle get() = _titleStyle
    override val keyStyle: TextStyle get() = _keyStyle
    override val valueStyle: TextStyle get() = _valueStyle
    override var spacing: Float = AppTheme.getDefaultSpacing()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        _containerStyle = factory.create(LinearLayoutStyle::class.java).apply {
            orientation = LinearLayout.VERTICAL
            // Width is a Float in this style, so the MATCH_PARENT constant is converted to Float.
            width = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
            padding = AppTheme.getDefaultPadding()
            // The literal is larger than Int.MAX_VALUE, so it is a Long in Kotlin, and toInt keeps
            // its bits as opaque white in ARGB.
            setBackgroundColor(0xffffffff.toInt())
        }
        _titleStyle = factory.create(PrimaryTextStyle::class.java)
        // This copies the current spacing value into the key padding, which puts a gap between
        // each pair and the one before it.
        _keyStyle = factory.create(SecondaryTextStyle::class.java).apply { paddingTop = spacing }
        _valueStyle = factory.create(PrimaryTextStyle::class.java)
    }
}
