/*
 * Holds the images chosen for an image form field and keeps a temporary JPEG file for each, so
 * imagePaths can expose them as file paths. Adding, removing or replacing images updates the image
 * list, the image-to-path map and the files on disk together, then notifies the listener. An image
 * whose JPEG could not be written stays in images but has no path, so imagePaths can be shorter
 * than size.
 */
package com.pelmeria.android.component.form.ui.image

import android.graphics.Bitmap
import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.component.form.result.ImageFormFieldElement
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageFormImageGridModel {

    var listener: ImageFormChangedListener? = null

    var maxCount: Int? = null

    // Reset temporary image path whenever new images are set
    var images: MutableList<ImageFormFieldElement> = mutableListOf()
        set(value) {
            field = value
            // Deletes the previous images' files before the map is cleared; otherwise they would
            // stay on disk until the process exits.
            imageToPath.values.forEach { File(it).delete() }
            imageToPath.clear()
            field.forEach { add(imageToPath, it) }
            listener?.onImageListChanged(this, field)
        }

    var imageQuality: ImageFormField.ImageQuality = ImageFormField.ImageQuality.MEDIUM

    private var imageToPath = mutableMapOf<ImageFormFieldElement, String>()

    val imagePaths: Array<String>
        get() = imageToPath.values.toTypedArray()

    val size: Int
        get() = images.size

    fun canAddMoreImages(): Boolean {
        // Null means no limit; with maxCount 3, two images allow another and three do not.
        return maxCount == null || size < maxCount!!
    }

    fun addImage(image: ImageFormFieldElement) {
        // Duplicates by equality are ignored, with no file written and no callback.
        if (!images.contains(image)) {
            images.add(image)
            add(imageToPath, image)
            listener?.onImageAdded(this, image)
        }
    }

    fun removeImage(image: ImageFormFieldElement) {
        if (images.remove(image)) {
            imageToPath.remove(image)?.let { File(it).delete() }
            listener?.onImageRemoved(this, image)
        }
    }

    private fun add(map: MutableMap<ImageFormFieldElement, String>, image: ImageFormFieldElement) {
        val path = saveBitmapAsTemporaryJPEG(image.bitmap)?.absolutePath ?: return
        map[image] = path
    }

    /**
     * Returns null if creating or writing the temporary file throws.
     */
    private fun saveBitmapAsTemporaryJPEG(imageBitmap: Bitmap): File? {
        var out: FileOutputStream? = null
        var imageFile: File? = null
        try {
            imageFile = File.createTempFile("img", ".jpg")
            imageFile.deleteOnExit()
            out = FileOutputStream(imageFile)
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile?.delete()
            imageFile = null
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return imageFile
    }
}
