/*
 * Shows the model's images in an image grid and keeps the grid in step with the model. It
 * registers itself as the model's listener, replacing any earlier one. It reloads all bitmaps on
 * every change, whether one image was added or removed or the whole list was replaced.
 */
package com.pelmeria.android.component.form.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.pelmeria.android.component.form.result.ImageFormFieldElement
import com.pelmeria.android.ui.imagegrid.ImageGridViewAdapter

class ImageFormImageGridViewAdapter(context: Context,
                                    private val model: ImageFormImageGridModel)
    : ImageGridViewAdapter(context, model.images.map { it.bitmap }), ImageFormChangedListener {

    init {
        model.listener = this
    }

    override fun onImageAdded(model: ImageFormImageGridModel, image: ImageFormFieldElement) {
        setImages(getBitmaps(model))
    }

    override fun onImageListChanged(model: ImageFormImageGridModel, images: List<ImageFormFieldElement>) {
        setImages(getBitmaps(model))
    }

    override fun onImageRemoved(model: ImageFormImageGridModel, image: ImageFormFieldElement) {
        setImages(getBitmaps(model))
    }

    override fun onClick(view: View) {
        val relativeLayout = view.parent as RelativeLayout
        val images = model.images
        // The clicked view's parent must be a RelativeLayout tagged with an Int index into
        // model.images.
        val position = relativeLayout.tag as Int
        model.removeImage(images[position])
    }

    private fun getBitmaps(model: ImageFormImageGridModel): List<Bitmap> {
        return model.images.map { it.bitmap }
    }
}
