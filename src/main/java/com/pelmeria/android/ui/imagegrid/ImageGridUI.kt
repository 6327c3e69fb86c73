/*
 * Hosts an image grid. assemble inflates the data-bound layout, binds an ImageGridStyle created by
 * the factory and passes the binding to the base class. setAdapter and setOnItemClickListener then
 * configure the grid, and all three need assemble to have run first because binding is lateinit.
 */
package com.pelmeria.android.ui.imagegrid

import android.content.Context
import android.view.LayoutInflater
import android.widget.AdapterView

import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.ifxshop.databinding.ImageGridBinding
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = ImageGridUI::class)
@ProductId
class ImageGridUI : ComponentUIBase(), ComponentAssembly {

    @Inject
    private lateinit var context: Context

    private lateinit var binding: ImageGridBinding

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The inflater comes from the injected Context, not from the AssemblyContext parameter.
        binding = ImageGridBinding.inflate(LayoutInflater.from(this.context))

        applyStyle(factory.create(ImageGridStyle::class.java))
        setBinding(binding)
    }

    /**
     * Public, so the style can be swapped later, and each call rebinds.
     */
    fun applyStyle(style: ImageGridStyle) {
        binding.style = style
        // executePendingBindings pushes the style values into the views right away instead of on
        // the next frame.
        binding.executePendingBindings()
    }

    fun setAdapter(adapter: ImageGridViewAdapter) {
        binding.imageGrid.adapter = adapter
        binding.imageGrid.verticalSpacing
    }
    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        // Clicks on grid cells go to this listener, and setting it again replaces the previous
        // one.
        binding.imageGrid.onItemClickListener = listener
    }
}
