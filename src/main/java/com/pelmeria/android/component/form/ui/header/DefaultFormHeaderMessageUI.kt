/*
 * Stacks the ad hoc message banner above the list of form messages in a vertical, full-width
 * layout. assemble builds the layout and its children, then creates and applies the header message
 * style before exposing the root, so the banner already holds a style when its first message
 * arrives. The setters pass each message to the matching child, and applyStyle hands one style
 * object to both.
 */
package com.pelmeria.android.component.form.ui.header

import android.widget.LinearLayout
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

@Product(productId = FormMessageHeaderUI::class, path = "commerce")
class DefaultFormHeaderMessageUI : ComponentUIBase(), FormMessageHeaderUI, ComponentAssembly {

    private lateinit var layoutUI: LinearLayoutUI
    private lateinit var adhocMessageUI: FormHeaderAdhocMessageUI
    private lateinit var messagesUI: FormHeaderMessagesUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {

        layoutUI = factory.create()
        layoutUI.applyStyle(factory.create<LinearLayoutStyle> {
            orientation = LinearLayout.VERTICAL
            width = -1f // match parent
            height = -2f // wrap content
        })

        adhocMessageUI = factory.create()
        // The order of insertion sets the order on screen: the banner first, then the list.
        layoutUI.addElement(adhocMessageUI)
        messagesUI = factory.create()
        layoutUI.addElement(messagesUI)
        // Applying the style here, before any message setter can run, gives the banner the stored
        // style that its infoMessage setter needs.
        val style = factory.create<FormHeaderMessageStyle>()
        applyStyle(style)

        root = layoutUI.root

    }

    override fun applyStyle(style: FormHeaderMessageStyle) {

        adhocMessageUI.applyStyle(style)
        messagesUI.applyStyle(style)

    }

    override fun setAdhocInfoMessage(infoMessage: InfoMessage?) {
        // Passing null hides the banner.
        adhocMessageUI.infoMessage = infoMessage
    }

    override fun setInfoMessages(infoMessages: List<InfoMessage>) {
        messagesUI.infoMessages = infoMessages
    }

}
