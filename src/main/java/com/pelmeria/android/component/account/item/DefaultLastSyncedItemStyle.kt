/*
 * Starts from the secondary text style, then stretches it to full width, centers it and applies
 * the default padding.
 */
package com.pelmeria.android.component.account.item

import android.view.Gravity
import android.view.ViewGroup
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyleBase
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Secondary text, centered across the full width.
 */
@Product(path = "commerce", productId = LastSyncedItemStyle::class)
class DefaultLastSyncedItemStyle : TextStyleBase(), LastSyncedItemStyle {

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        super.assemble(factory, context)
        // The overrides below come after the copy so they are set on top of it.
        copyFrom(factory.create(SecondaryTextStyle::class.java))
        // Passes the layout constant MATCH_PARENT (-1) as a float rather than a measured width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT.toFloat())
        setGravity(Gravity.CENTER)
        setPadding(AppTheme.getDefaultPadding())
    }
}
