/*
 * Supplies the default colors for the secondary checkout button, registered as the commerce
 * product for SecondaryCheckoutFABStyle.
 */
package com.pelmeria.android.component.checkout.fab

import android.content.res.ColorStateList
import android.graphics.Color

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.fab.FloatingActionButtonUtil
import com.pelmeria.utils.componentfactory.Product

/**
 * Default style implementation for [SecondaryCheckoutFABStyle]
 */
@Product(path = "commerce", productId = SecondaryCheckoutFABStyle::class)
class DefaultSecondaryCheckoutFABStyle : SecondaryCheckoutFABStyle {
    /**
     * Uses the navigation bar title color as the background; the primary checkout style uses that
     * same color for its content.
     */
    override var backgroundColor = FloatingActionButtonUtil.backgroundColorList(AppTheme.navigationBarTitleColor)
    override var primaryColor = ColorStateList.valueOf(Color.BLACK)
    override var rippleColor: ColorStateList? = null
}
