/*
 * Contract for a header component that shows a single optional ad hoc message, styled by
 * FormHeaderMessageStyle.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface FormHeaderAdhocMessageUI : ComponentUI {

    var infoMessage: InfoMessage?

    fun applyStyle(style: FormHeaderMessageStyle)
}
