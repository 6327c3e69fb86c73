/*
 * Configuration of a multi-line text input of type 1, with a mandatory flag and prefilled text.
 */
package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

class MultiLineTextFormField : FormField() {

    @JvmField
    @SerializableField(position = 0, type = 0)
    var mandatory: Boolean = false

    /**
     * Null when the field starts empty.
     */
    @JvmField
    @SerializableField(position = 1, type = 13, optional = true)
    var prefilledValue: String? = null

    override val type: Int
        get() = 1
}
