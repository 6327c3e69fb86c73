/*
 * Builds the style for the button container on the article detail page. assemble first copies a
 * generic RelativeLayoutStyle made by the component factory. It then overrides the foreground with
 * a drawable read from the context's theme and turns off clipping of children. Gravity is stored
 * in its own field and defaults to centered. The context must be injected before assemble runs.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.pelmeria.android.style.StyleBase
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(productId=ArticleDetailItemButtonContainerStyle::class, path="commerce")
class DefaultArticleDetailItemButtonContainerStyle : StyleBase(), ArticleDetailItemButtonContainerStyle {

    @Inject private lateinit var context: Context

    /**
     * This backs the gravity property. Its value is not taken from the copied RelativeLayoutStyle.
     */
    private var _gravity = Gravity.CENTER

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        super.assemble(factory, assemblyContext)

        val relativeLayoutStyle = factory.create(RelativeLayoutStyle::class.java)
        // Copying comes before the overrides below, so the foreground and clipping settings here
        // win over the copied values.
        copyFrom(relativeLayoutStyle)

        // Use the theme's borderless selectable background as foreground and let children draw outside the container.
        val recommendedAttrs = intArrayOf(R.attr.selectableItemBackgroundBorderless)
        // The attributes are resolved against the context's theme, and index 0 refers to the
        // single attribute in the array.
        val ta = context.obtainStyledAttributes(recommendedAttrs)
        // The drawable is null when the theme gives no value, and then the foreground is null too.
        val selectedDrawable : Drawable? = ta.getDrawable(0)
        // The TypedArray must be recycled after reading and must not be used afterwards.
        ta.recycle()

        foregroundDrawable = selectedDrawable
        clipChildren = false
    }

    override var gravity: Int
        get() = _gravity
        set(value) {_gravity = value}
}
