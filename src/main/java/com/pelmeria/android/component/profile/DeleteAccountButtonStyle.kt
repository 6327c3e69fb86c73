/*
 * Style for the delete-account button row: it starts from PrimaryTextStyle, then overrides
 * background, width, ripple, height, padding, text color and gravity.
 */
package com.pelmeria.android.component.profile

import android.view.Gravity
import android.view.ViewGroup
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyleBase
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(
    productId = DeleteAccountButtonStyle::class,
    path = "commerce")
class DeleteAccountButtonStyle
: TextStyleBase()
{

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext)
    {
        super.assemble(factory, assemblyContext)
        // Copying comes first so the setters below override whatever the primary style set.
        copyFrom(factory.create(PrimaryTextStyle::class.java))
        setBackgroundColor(0xFFFFFFFF.toInt())
        // MATCH_PARENT is a negative sentinel, passed as a float so the row fills its parent's
        // width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT.toFloat())
        setRippleColor(0xFFDCDCDC.toInt())
        setMinHeight(AppTheme.getDefaultMinimalCellHeight())
        setPadding(AppTheme.getDefaultPadding())
        setTextColor(0xFFFF0000.toInt())
        setGravity(Gravity.CENTER_VERTICAL)
    }

}
