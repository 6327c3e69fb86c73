/*
 * Recycler item that shows the delete-account button as a styled TextUI: assemble creates the UI
 * and applies DeleteAccountButtonStyle, getView returns its root, and setModel sets the title
 * text. assemble must run before the other two, since ui is lateinit.
 */
package com.pelmeria.android.component.profile

import android.view.View
import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(
    productId = DeleteAccountButtonItem::class,
    path = "commerce")
class DeleteAccountButtonItem
: Item<DeleteAccountButtonModel>, ComponentAssembly
{
    lateinit var ui : TextUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext)
    {
        ui = factory.create(TextUI::class.java)
        val style = factory.create(DeleteAccountButtonStyle::class.java)
        ui.applyStyle(style)
    }

    override fun getView(): View
            = ui.root

    override fun setModel(model : DeleteAccountButtonModel)
    {
        ui.setText(model.title)
    }

}
