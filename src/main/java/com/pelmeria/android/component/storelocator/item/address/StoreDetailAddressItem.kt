/*
 * Renders a store's name and address as a list item. assemble builds two styled TextViews inside a
 * padded vertical LinearLayout once, and getView returns that layout. setModel only replaces the
 * texts, so one instance can be rebound to other stores. assemble must run before getView or
 * setModel, since both touch lateinit views.
 */
package com.pelmeria.android.component.storelocator.item.address

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.utils.common.DisplayUtil
import com.pelmeria.utils.common.StringUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * The store's name in bold above its address: streets on one line, zip and town on the next.
 */
@Product(path = "commerce", productId = StoreDetailAddressItem::class)
class StoreDetailAddressItem : Item<StoreDetailAddressItemModel>, ComponentAssembly {

    @Inject
    private lateinit var context: Context

    private lateinit var view: LinearLayout
    private lateinit var name: TextView
    private lateinit var address: TextView

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The theme's left padding, converted from dip to pixels, is applied on all four sides.
        val padding = DisplayUtil.dipToPixel(this.context, AppTheme.getDefaultPadding().left)
        name = TextView(this.context).apply {
            textSize = AppTheme.getLargeFontSize()
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(AppTheme.getPrimaryTextColor())
        }
        address = TextView(this.context).apply {
            textSize = AppTheme.getDefaultFontSize()
            setTextColor(AppTheme.getSecondaryTextColor())
        }
        view = LinearLayout(this.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(name)
            addView(address)
        }
    }

    override fun getView(): View = view

    override fun setModel(model: StoreDetailAddressItemModel) {
        name.text = model.store.name
        // This local shadows the field of the same name, so the TextView below is reached as
        // this.address.
        val address = model.store.address
        // Streets joined by a space form the first line, zip and town the second, and the two
        // lines are joined by a newline. For example, "Main St 1", "Rear", "10115" and "Berlin"
        // give "Main St 1 Rear\n10115 Berlin".
        this.address.text = StringUtil.joinNonEmpty("\n",
            StringUtil.joinNonEmpty(" ", address.street1, address.street2),
            StringUtil.joinNonEmpty(" ", address.zip, address.town))
    }
}
