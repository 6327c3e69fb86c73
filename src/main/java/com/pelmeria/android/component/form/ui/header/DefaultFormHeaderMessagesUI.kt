/*
 * Shows a vertical list of form header messages, each as an icon-and-text element, with a divider
 * between consecutive messages. The component is built in assemble, which creates the vertical
 * linear layout and makes it the root. Setting infoMessages or applying a style then rebuilds
 * every element from scratch through updateView. The last style is kept so later message updates
 * are styled the same way, and messages set before any style is applied are left unstyled.
 */
package com.pelmeria.android.component.form.ui.header

import android.widget.LinearLayout
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.resources.user.RemarkType
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.divider.DividerUI
import com.pelmeria.android.ui.icontext.IconTextModel
import com.pelmeria.android.ui.icontext.IconTextUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path="commerce", productId=FormHeaderMessagesUI::class)
class DefaultFormHeaderMessagesUI : ComponentUIBase(), FormHeaderMessagesUI, ComponentAssembly {

    /**
     * Used by updateView to create message and divider elements; this is separate from the factory
     * passed to assemble.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    private lateinit var layoutUI: LinearLayoutUI
    /**
     * Null until applyStyle runs, and updateView leaves elements unstyled while it is null.
     */
    private var style: FormHeaderMessageStyle? = null

    override var infoMessages: List<InfoMessage> = listOf()
        set(value) {
            field = value
            // Requires assemble to have run first, since updateView uses layoutUI.
            updateView()
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        layoutUI = factory.create(LinearLayoutUI::class.java)
        layoutUI.applyStyle(
                factory.create(LinearLayoutStyle::class.java).apply {
                    orientation = LinearLayout.VERTICAL
                })
        setRoot(layoutUI.root)
    }

    override fun applyStyle(style: FormHeaderMessageStyle) {
        this.style = style
        layoutUI.applyStyle(style.messagesLayoutStyle)
        updateView()
    }

    private fun updateView() {
        // Clears the old elements first so repeated updates never duplicate messages.
        layoutUI.removeAllElements()
        infoMessages.forEachIndexed { index, message ->
            val messageElement =
                    factory.create(IconTextUI::class.java).also {
                        it.model = IconTextModel(
                                message.type.iconResourceId, message.text)
                        style?.apply {
                            // Only INFO and WARNING messages get a style; any other type keeps the
                            // default IconTextUI look.
                            when (message.type) {
                                RemarkType.INFO -> it.applyStyle(infoStyle)
                                RemarkType.WARNING -> it.applyStyle(warningStyle)
                                else -> { }
                            }
                        }
                    }
            layoutUI.addElement(messageElement)

            // Dividers go only between messages: three messages give two dividers, and one message
            // gives none.
            if (index < infoMessages.size - 1) {
                layoutUI.addElement(
                        factory.create(DividerUI::class.java).also {
                            style?.apply { it.applyStyle(messagesDividerStyle) }
                        })
            }
        }
    }
}
