/*
 * Renders an acknowledgement message as auto-sizing text inside a frame layout. assemble builds
 * the frame, adds the text to it and then styles the text. getView hands out the frame's root, and
 * setModel copies the model's message into the text.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import android.view.View
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI
import com.pelmeria.android.ui.text.AutoSizeTextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce",productId= AcknowledgeMessageItem::class)
class DefaultAcknowledgeMessageItem : AcknowledgeMessageItem, ComponentAssembly {

    private lateinit var frame:FrameLayoutUI
    private lateinit var message:AutoSizeTextUI
    override fun assemble(factory: ComponentFactory,context: AssemblyContext){
        frame =factory.create(FrameLayoutUI::class.java).apply { applyStyle(factory.create(FrameLayoutStyle::class.java).apply { width=-1f }) }
        // Created after frame because it is added to frame as a child right away.
        message =factory.create(AutoSizeTextUI::class.java).apply { frame.addChild(this) }
        // Must come last: applyStyle writes to message, which is lateinit and unset until the line
        // above.
        applyStyle(factory.create(AcknowledgeMessageStyle::class.java))
    }

    override fun getView(): View = frame.root

    override fun setModel(model: AcknowledgeMessageItemModel) {
        message.text = model.message
    }

    override fun applyStyle(style: AcknowledgeMessageStyle) {
        message.applyStyle(style.messageStyle)
    }

}
