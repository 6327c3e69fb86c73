/*
 * Builds a TextUI styled with the last-synced style and shows the model's text in it. When the
 * injected context leads to an activity base, it also attaches the debug-info touch listener to
 * the root.
 */
package com.pelmeria.android.component.account.item

import android.content.Context
import android.view.View
import com.pelmeria.android.component.info.DebugInfoOnTouchListener
import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.android.util.ContextUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Shows the app version. Holding it for three seconds opens the debug info screen.
 */
@Product(path = "commerce", productId = AccountVersionItem::class)
class AccountVersionItem : Item<AccountVersionItemModel>, ComponentAssembly {

    @Inject
    private lateinit var context: Context

    private lateinit var ui: TextUI

    /**
     * The parameter named context is the assembly context, so the injected Android context is read
     * as this.context.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = factory.create(TextUI::class.java)
        ui.applyStyle(factory.create(LastSyncedItemStyle::class.java))
        // Without an activity base the row still shows the text but has no touch listener.
        ContextUtil.getActivityBase(this.context)?.let {
            ui.root.setOnTouchListener(DebugInfoOnTouchListener(it))
        }
    }

    override fun getView(): View = ui.root

    override fun setModel(model: AccountVersionItemModel) {
        ui.setText(model.text)
    }
}
