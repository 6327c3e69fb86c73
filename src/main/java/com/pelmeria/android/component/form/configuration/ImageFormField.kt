/*
 * Image form field configuration: a serialized mandatory flag, optional minimum and maximum
 * counts, and a quality level, reporting type 5.
 */
package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

class ImageFormField : FormField() {

    @SerializableField(position = 0, type = 0)
    var mandatory: Boolean = false

    /**
     * Null means the optional count was not supplied.
     */
    @SerializableField(position = 1, optional = true, type = 6)
    var minCount: Int? = null

    @SerializableField(position = 2, optional = true, type = 6)
    var maxCount: Int? = null

    @SerializableField(position = 3, type = 22)
    var imageQuality: ImageQuality = ImageQuality.MEDIUM

    override val type: Int
        get() = 5

    @EnumProduct(productId = ImageQuality::class)
    open class ImageQuality(override val serverName: String, val maxSideLength: Int) : Enum {
        companion object {
            @JvmField
            val LOW = ImageQuality("LOW", 512)
            @JvmField
            val MEDIUM = ImageQuality("MEDIUM", 1024)
            @JvmField
            val FULL = ImageQuality("FULL", Int.MAX_VALUE)
        }
    }
}
