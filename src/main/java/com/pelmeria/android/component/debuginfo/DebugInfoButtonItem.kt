/*
 * List item that shows a DebugInfoButtonModel's title in a TextUI. assemble creates the UI and the
 * style through the factory and must run before getView or setModel, since both are lateinit. The
 * style is applied at assembly and again after each model is set.
 */
package com.pelmeria.android.component.debuginfo

import android.view.View

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = DebugInfoButtonItem::class)
open class DebugInfoButtonItem : Item<DebugInfoButtonModel>, ComponentAssembly {
    // ui
    lateinit var ui: TextUI
    lateinit var style: DebugInfoButtonStyle

    // inject

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        this.ui = factory.create(TextUI::class.java)
        this.style = factory.create(DebugInfoButtonStyle::class.java)
        applyStyle()
    }

    override fun getView(): View {
        return ui.root
    }

    override fun setModel(model: DebugInfoButtonModel) {
        ui.text = model.title
        applyStyle()
    }

    /**
     * Open so subclasses can change how the style is applied.
     */
    open fun applyStyle() {
        ui.applyStyle(style)
    }
}
