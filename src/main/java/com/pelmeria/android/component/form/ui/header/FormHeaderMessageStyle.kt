/*
 * Bundles every style a form message header needs: the ad hoc info and warning styles, the
 * icon-text styles for list messages by type, and the list's divider and layout styles.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.ui.divider.DividerStyle
import com.pelmeria.android.ui.icontext.IconTextStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface FormHeaderMessageStyle {

    val adhocInfoStyle: FormHeaderAdhocMessageStyle

    val adhocWarningStyle: FormHeaderAdhocMessageStyle

    val infoStyle: IconTextStyle

    val messagesDividerStyle: DividerStyle

    val messagesLayoutStyle: LinearLayoutStyle

    val warningStyle: IconTextStyle
}
