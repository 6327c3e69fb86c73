/*
 * Contract for a component that shows a list of header messages; DefaultFormHeaderMessagesUI
 * re-renders whenever the list or the style changes.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface FormHeaderMessagesUI : ComponentUI {

    var infoMessages: List<InfoMessage>

    fun applyStyle(style: FormHeaderMessageStyle)
}
