/*
 * Shows a store image in a list. assemble fixes a 16:9 target size from the shorter display side
 * and builds a center-cropping ImageView of that height. setModel starts loading the model's image
 * at that size, with the item as observer. onImageUpdated swaps in the bitmap once the image
 * reports it is available. onImageUnavailable does nothing, so the placeholder stays.
 */
package com.pelmeria.android.component.storelocator.item.image

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelmeria.android.component.common.ImageSize
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.image.Image
import com.pelmeria.android.model.shop.image.ImageObserver
import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.DisplayUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * The store picture across the full width in 16:9; the placeholder shows until it has loaded.
 */
@Product(path = "commerce", productId = StoreImageItem::class)
class StoreImageItem : Item<StoreImageItemModel>, ComponentAssembly, ImageObserver {

    @Inject
    private lateinit var context: Context

    private lateinit var imageView: ImageView
    private lateinit var size: ImageSize
    private var image: Image.Observable? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val display = Point()
        DisplayUtil.getDisplaySize(this.context, display)
        // Using the shorter side gives the same size in portrait and landscape. For example, a
        // 1080×2340 display gives width 1080 and height 1080*9/16 = 607, after integer division.
        val width = minOf(display.x, display.y)
        size = ImageSize(width, width * 9 / 16)
        imageView = ImageView(this.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.height)
        }
    }

    override fun getView(): View = imageView

    override fun setModel(model: StoreImageItemModel) {
        // Detaching from the previous image first keeps a late update for the old store from
        // replacing the new picture after a rebind.
        image?.removeObserver(this)
        imageView.setImageResource(R.drawable.placeholder)
        image = Image.load(model.imageId, size, this)
    }

    override fun onImageUpdated(model: Image) {
        // Updates that arrive before the bitmap is available are ignored.
        if (model.isAvailable) {
            imageView.setImageBitmap(model.bitmap)
        }
    }

    override fun onImageUnavailable(id: Ident?, state: Int, error: Int) {
    }
}
