/*
 * Wraps one bitmap and converts it to bytes once, at construction, into the field marked for
 * serialization.
 */
package com.pelmeria.android.component.form.result

import android.graphics.Bitmap

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.util.bitmap.BitmapUtil

class ImageFormFieldElement(val bitmap: Bitmap) {
    @SerializableField(position = 0, type = 17)
    private var blob = BitmapUtil.bitmapToByteArray(bitmap)
}
