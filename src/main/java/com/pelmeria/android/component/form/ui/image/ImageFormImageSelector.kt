/*
 * Lets the user add an image to an ImageFormImageGridModel from the gallery or, when camera
 * permission is granted and a camera app exists, from the camera. A click checks the permission,
 * requesting it if needed, then opens a chooser whose result comes back to onActivityResult.
 * Camera shots go to one fixed cache file, while gallery picks arrive as a content URI. Either way
 * the image is decoded, scaled down to the model's quality limit and added to the model.
 */
package com.pelmeria.android.component.form.ui.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.app.ActivityResultListener
import com.pelmeria.android.component.form.result.ImageFormFieldElement
import java.io.File
import java.io.FileNotFoundException

/**
 * Opens a gallery view for selecting a new image and stores the result in the required [ImageFormImageGridModel].
 */
class
ImageFormImageSelector(private val activity: ActivityBase,
                       private val model: ImageFormImageGridModel) : View.OnClickListener, ActivityResultListener {

    companion object {

        private const val CAMERA_PERMISSION_REQUEST_CODE = 103
        private const val PICK_IMAGE_REQUEST = 10010
        /**
         * Read once on first companion use, so the App instance must already exist; it names the
         * FileProvider authority.
         */
        private val CAPTURE_IMAGE_FILE_PROVIDER = App.getInstance().applicationContext.packageName + ".captureImageFileProvider"
    }

    private val cameraImageTemporaryUri: Uri

    val context: Context
        get() = activity.applicationContext

    init {
        // Every capture reuses this one file, so a new photo overwrites the previous one.
        cameraImageTemporaryUri = createCameraImageUri()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // When the result carries no data URI, the image is taken to be the camera shot
            // written to the temporary file.
            val imageBitmap = createBitmap(data?.data ?: cameraImageTemporaryUri)
            if (imageBitmap != null) {
                val resizedImageBitmap = resizeBitmapIfNecessary(imageBitmap, model.imageQuality.maxSideLength)
                val image = ImageFormFieldElement(resizedImageBitmap)
                model.addImage(image)
            }
        }
    }

    override fun onClick(view: View) {
        openImagePicker()
    }

    /**
     * Resizes the bitmap to fit the max length dividing both the width and the height by a common factor.
     * If neither image side is greater than the required [maxSideLength], the same bitmap will be returned.
     * @param image        - the [Bitmap] to be checked and handled.
     * @param maxSideLength - the desired max image side length.
     * @return - a resized image having its longer side equal to [maxSideLength], or the original image
     * if its sides were already <= [maxSideLength].
     */
    fun resizeBitmapIfNecessary(image: Bitmap, maxSideLength: Int): Bitmap {
        var image = image
        val width = image.width
        val height = image.height

        if (width > maxSideLength || height > maxSideLength) {
            // Aspect ratio: for 4000x3000 and maxSideLength 1000, factor is about 1.33, which
            // gives 1000x750.
            val factor = width.toFloat() / height
            val newWidth: Int
            val newHeight: Int

            if (factor > 1) {
                newWidth = maxSideLength
                newHeight = (maxSideLength / factor).toInt()
            } else {
                // Portrait and square images land here: 3000x4000 gives factor 0.75 and 750x1000,
                // and the shorter side is truncated by toInt.
                newWidth = (maxSideLength * factor).toInt()
                newHeight = maxSideLength
            }
            image = Bitmap.createScaledBitmap(image, newWidth, newHeight, true)
        }
        return image
    }

    private fun createBitmap(selectedImage: Uri): Bitmap? {
        var imageBitmap: Bitmap? = null
        try {
            val imageStream = activity.contentResolver.openInputStream(selectedImage)
            // use closes the stream; a null stream or an undecodable image yields null, and only
            // FileNotFoundException is caught.
            imageBitmap = imageStream?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return imageBitmap
    }

    private fun openImagePicker() {
        val permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(
                        activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The chooser opens whatever the user answers; a denial only drops the camera option.
            activity.requestPermissions(arrayOf(permission), CAMERA_PERMISSION_REQUEST_CODE) { _, _, grantResults ->
                val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                showAppChooser(granted)
            }
        } else {
            showAppChooser(true)
        }
    }

    private fun showAppChooser(pickFromCamera: Boolean) {
        var cameraIntent: Intent? = null
        if (pickFromCamera) {
            cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageTemporaryUri)
            // Drops the camera option when no app can handle the capture intent.
            if (cameraIntent.resolveActivity(activity.packageManager) == null) {
                cameraIntent = null
            }
        }

        val galleryIntent = Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val intent = Intent.createChooser(galleryIntent, null)
        if (cameraIntent != null) {
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        }
        // Gallery and camera results share one request code, and this selector is passed in to
        // receive the result.
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST, this)
    }

    private fun createCameraImageUri(): Uri {
        val formImagePath = File(activity.cacheDir, "form/images/")
        if (!formImagePath.exists()) {
            formImagePath.mkdirs();
        }
        val imagePath = File(formImagePath, "camera.jpg")
        // Exposes the cache file through a content URI so the camera app can write to it.
        return FileProvider.getUriForFile(activity, CAPTURE_IMAGE_FILE_PROVIDER, imagePath)
    }
}
