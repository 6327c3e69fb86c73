/*
 * Supplies the default colors for the checkout button, registered as the commerce product for
 * CheckoutFABStyle.
 */
package com.pelmeria.android.component.checkout.fab

import android.content.res.ColorStateList

import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.fab.FloatingActionButtonUtil
import com.pelmeria.utils.componentfactory.Product

/**
 * Default style implementation for [CheckoutFABStyle]
 */
@Product(path = "commerce", productId = CheckoutFABStyle::class)
class DefaultCheckoutFABStyle : CheckoutFABStyle {
    /**
     * AppTheme colors are read once, when the instance is built.
     */
    override var backgroundColor = FloatingActionButtonUtil.backgroundColorList(AppTheme.accentColor)
    override var primaryColor = ColorStateList.valueOf(AppTheme.navigationBarTitleColor)
    override var rippleColor: ColorStateList? = null
}
