/*
 * Configuration of a single-line text input of type 0: a mandatory flag, prefilled text and a
 * keyboard type defaulting to TEXT.
 */
package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

class SingleLineTextFormField : FormField() {

    @JvmField
    @SerializableField(position = 0, type = 0)
    var mandatory: Boolean = false

    /**
     * Text the field starts with; null for none.
     */
    @JvmField
    @SerializableField(position = 1, type = 13, optional = true)
    var prefilledValue: String? = null

    /**
     * Its inputType is given to the text UI by the single-line form component.
     */
    @JvmField
    @SerializableField(position = 2, type = 22)
    var keyboardType: KeyboardType = KeyboardType.TEXT

    override val type: Int
        get() = 0
}
