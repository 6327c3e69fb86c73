/*
 * Supplies default floating button colours for the "commerce" path: an accent background that
 * changes when disabled, no ripple colour, and a single foreground colour from the navigation bar
 * title colour.
 */
package com.pelmeria.android.ui.fab

import android.content.res.ColorStateList

import com.pelmeria.android.style.AppTheme
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = FloatingActionButtonStyle::class)
class DefaultFloatingActionButtonStyle : FloatingActionButtonStyle {

    override var rippleColor: ColorStateList? = null
    override var backgroundColor = FloatingActionButtonUtil.backgroundColorList(AppTheme.getAccentColor())
    override var primaryColor: ColorStateList = ColorStateList.valueOf(AppTheme.getNavigationBarTitleColor())

}
