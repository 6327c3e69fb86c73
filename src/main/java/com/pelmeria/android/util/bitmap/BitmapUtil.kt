/*
 * Converts bitmaps to bytes as JPEG at quality 100, and decodes bytes back into bitmaps, replacing
 * any decoded bitmap whose config is not ARGB_8888.
 */
package com.pelmeria.android.util.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.ByteArrayOutputStream

object BitmapUtil {
    /**
     * Convert a Bitmap to a ByteArray.
     *
     * @param bitmap to convert
     *
     * @return serialized Bitmap
     */
    @JvmStatic
    fun bitmapToByteArray(bitmap: Bitmap?): ByteArray {
        val stream = ByteArrayOutputStream()
        // A null bitmap yields an empty array.
        if (bitmap != null) {
            // JPEG has no alpha channel, so transparency does not survive a round trip.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

        }
        return stream.toByteArray()
    }

    /**
     * Convert a ByteArray to a Bitmap.
     *
     * @param byteArray to be reconstructed into a Bitmap
     *
     * @return reconstructed Bitmap
     */
    @JvmStatic
    fun byteArrayToBitmap(byteArray: ByteArray): Bitmap {
        val recreatedBitmap: Bitmap? =
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

        val result = if (recreatedBitmap == null) {
            Log.e("IFXShop", "Error: could not decode bitmap")
            null
        } else {
            val reconfiguredBitmap = reconfigBitmap(recreatedBitmap)

            if (reconfiguredBitmap == null) {
                Log.e("IFXShop", "Error: could not reconfigure bitmap")
            }

            reconfiguredBitmap
        }
        // Throws NullPointerException when decoding or reconfiguring gave null, after the error
        // has been logged.
        return result!!
    }

    private fun reconfigBitmap(bitmap: Bitmap?): Bitmap? {
        // Copies to an immutable ARGB_8888 bitmap and recycles the source, so the source must not
        // be used afterwards; a null copy is returned as null.
        if (bitmap != null && bitmap.config != Bitmap.Config.ARGB_8888) {
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, false)
            bitmap.recycle()
            return result
        }
        return bitmap
    }
}
