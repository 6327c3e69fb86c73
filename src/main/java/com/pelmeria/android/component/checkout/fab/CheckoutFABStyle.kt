package com.pelmeria.android.component.checkout.fab

import com.pelmeria.android.ui.fab.FloatingActionButtonStyle

/**
 * Style subclass for checkout floating action button
 */
interface CheckoutFABStyle : FloatingActionButtonStyle
