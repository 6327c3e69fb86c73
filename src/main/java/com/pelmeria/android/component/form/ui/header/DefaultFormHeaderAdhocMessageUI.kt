/*
 * Shows one optional message as a banner: a container holding a text and a warning icon, restyled
 * each time the message changes. Assigning infoMessage runs updateView, which sets visibility and
 * text and then reapplies the last style passed to applyStyle, picking the info or warning variant
 * by message type. applyStyle must have run before infoMessage is first assigned, because
 * updateView reads the stored style.
 */
package com.pelmeria.android.component.form.ui.header

import android.view.View
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.resources.user.RemarkType
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

@Product(productId = FormHeaderAdhocMessageUI::class, path = "commerce")
class DefaultFormHeaderAdhocMessageUI : ComponentUIBase(), FormHeaderAdhocMessageUI,
    ComponentAssembly {

    private lateinit var container: LinearLayoutUI
    private lateinit var text: TextUI
    private lateinit var image: ImageUI

    /**
     * Every assignment, even of an equal value, refreshes the view, and null hides the whole
     * banner.
     */
    override var infoMessage: InfoMessage? = null
        set(value) {
            field = value
            updateView()
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        container = factory.create()
        text = factory.create()
        container.addElement(text)
        // The icon starts hidden, and updateView shows it for any message whose type is not INFO.
        image = factory.create<ImageUI>().apply {
            visibility = View.GONE
            setImageResourceId(R.drawable.ic_warning_pos)
        }
        container.addElement(image)

        root = container.root
    }

    private lateinit var style: FormHeaderMessageStyle

    override fun applyStyle(style: FormHeaderMessageStyle) {

        this.style = style

        // A null message, or a type other than INFO or WARNING, matches no branch, so the child
        // views keep whatever style they had before.
        when (infoMessage?.type) {
            RemarkType.INFO -> applyMessageStyle(style.adhocInfoStyle)
            RemarkType.WARNING -> applyMessageStyle(style.adhocWarningStyle)
        }
    }

    private fun applyMessageStyle(messageStyle: FormHeaderAdhocMessageStyle) {
        container.applyStyle(messageStyle.containerStyle)
        text.applyStyle(messageStyle.textStyle)
        image.applyStyle(messageStyle.imageStyle)
    }

    private fun updateView() {
        container.visibility = if (infoMessage == null) View.GONE else View.VISIBLE
        text.text = infoMessage?.text
        // A WARNING message shows the icon and an INFO one hides it; with a null message the icon
        // is set visible, but the container is already GONE.
        image.visibility = if (infoMessage?.type == RemarkType.INFO) View.GONE else View.VISIBLE
        applyStyle(style)
    }
}
