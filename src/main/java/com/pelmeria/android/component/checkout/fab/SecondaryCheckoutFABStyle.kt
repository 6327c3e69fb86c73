package com.pelmeria.android.component.checkout.fab

import com.pelmeria.android.ui.fab.FloatingActionButtonStyle

/**
 * Style subclass for secondary checkout floating action button
 */
interface SecondaryCheckoutFABStyle : FloatingActionButtonStyle
