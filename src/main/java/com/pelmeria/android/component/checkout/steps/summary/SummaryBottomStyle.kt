/*
 * Declares the three styles that SummaryBottomUI.applyStyle applies to its container, its order
 * button and its notice text.
 */
package com.pelmeria.android.component.checkout.steps.summary

import com.pelmeria.android.ui.button.ButtonStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.TextStyle

internal interface SummaryBottomStyle {

    val containerStyle: LinearLayoutStyle

    val buttonStyle: ButtonStyle

    val textStyle: TextStyle

}
