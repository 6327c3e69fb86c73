/*
 * Contract for a form header that takes both a list of messages and one optional ad hoc message,
 * with both sharing one style.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface FormMessageHeaderUI : ComponentUI {

    fun setInfoMessages(infoMessages: List<InfoMessage>)

    fun setAdhocInfoMessage(infoMessage: InfoMessage?)

    fun applyStyle(style: FormHeaderMessageStyle)
}
