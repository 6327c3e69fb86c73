/*
 * A recycler list item whose view is a spacer layout inflated once in assemble, so getView only
 * works after the factory has injected the context and called assemble; the model has nothing to
 * bind.
 */
package com.pelmeria.android.ui.fab

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = FABSpacingFooterItem::class)
class FABSpacingFooterItem : Item<FABSpacingFooterItemModel>, ComponentAssembly {

    @Inject
    private lateinit var context: Context

    private lateinit var view: View

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // this.context is the injected Android Context, not the AssemblyContext parameter of the
        // same name; the null parent leaves layout parameters to whatever list adds the view.
        view = LayoutInflater.from(this.context).inflate(R.layout.fab_spacing_footer, null)
    }

    override fun getView(): View {
        return view
    }

    override fun setModel(model: FABSpacingFooterItemModel) {

    }
}
