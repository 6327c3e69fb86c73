/*
 * Builds the acknowledgement view tree: a scroll view holding a vertical layout, with a title
 * above a message. It then styles the tree and exposes the scroll view as the root. Callers set
 * the text afterwards through the setters, which take either string resources or plain strings.
 */
package com.pelmeria.android.component.form.acknowledge

import androidx.annotation.StringRes
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.scroll.ScrollUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(productId = FormAcknowledgeUI::class, path = "commerce")
@ProductId
class FormAcknowledgeUI : ComponentUIBase(), ComponentAssembly {

    private lateinit var scrollUI: ScrollUI
    private lateinit var layoutUI: LinearLayoutUI

    private lateinit var titleUI: TextUI
    private lateinit var messageUI: TextUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        scrollUI = factory.create(ScrollUI::class.java)
        // Nesting order matters. The layout goes inside the scroll view, and the title is added
        // before the message so it shows first.
        layoutUI = factory.create(LinearLayoutUI::class.java).also {
            scrollUI.addComponent(it)
        }
        titleUI = factory.create(TextUI::class.java).also {
            layoutUI.addElement(it)
        }
        messageUI = factory.create(TextUI::class.java).also {
            layoutUI.addElement(it)
        }
        // Styling runs only after all four views exist, because applyStyle reads every lateinit
        // view field.
        applyStyle(factory.create(FormAcknowledgeStyle::class.java))
        this.setRoot(scrollUI.root)
    }

    /**
     * The style passed in must already be assembled, since its fields are lateinit and are read
     * here.
     */
    fun applyStyle(style: FormAcknowledgeStyle) {
        scrollUI.applyStyle(style.scrollStyle)
        layoutUI.applyStyle(style.layoutStyle)
        titleUI.applyStyle(style.titleStyle)
        messageUI.applyStyle(style.messageStyle)
    }

    fun setTitle(@StringRes resId: Int) = titleUI.setText(resId)

    fun setTitle(text: String) = titleUI.setText(text)

    fun setMessage(@StringRes resId: Int) = messageUI.setText(resId)

    /**
     * Nullable text is passed straight to the TextUI.
     */
    fun setMessage(text: String?) = messageUI.setText(text)

}
