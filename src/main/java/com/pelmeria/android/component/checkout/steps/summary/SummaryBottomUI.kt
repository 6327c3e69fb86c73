/*
 * Declares the summary bottom component: an order click handler, a terms-link handler and a style
 * setter.
 */
package com.pelmeria.android.component.checkout.steps.summary

import com.pelmeria.utils.ui.ComponentUI

internal interface SummaryBottomUI : ComponentUI {

    var onClick: (() -> Unit)?

    var onTermsClicked: (() -> Unit)?

    fun applyStyle(style: SummaryBottomStyle)

}
