/*
 * Callbacks from ImageFormImageGridModel: one for each single image added or removed, and one when
 * the whole list is replaced.
 */
package com.pelmeria.android.component.form.ui.image

import com.pelmeria.android.component.form.result.ImageFormFieldElement

interface ImageFormChangedListener {

    fun onImageAdded(model: ImageFormImageGridModel, image: ImageFormFieldElement)

    fun onImageListChanged(model: ImageFormImageGridModel, images: List<ImageFormFieldElement>)

    fun onImageRemoved(model: ImageFormImageGridModel, image: ImageFormFieldElement)
}
