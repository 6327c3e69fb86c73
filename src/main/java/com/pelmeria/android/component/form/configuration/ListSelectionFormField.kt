package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

/**
 * Choice of one of [options]; the chosen option's text is the value.
 */
class ListSelectionFormField : FormField() {

    @JvmField
    @SerializableField(position = 0, type = 0)
    var mandatory: Boolean = false

    @JvmField
    @SerializableField(position = 1, type = 24)
    var options: List<String> = emptyList()

    @JvmField
    @SerializableField(position = 2, type = 13, optional = true)
    var prefilledValue: String? = null

    override val type: Int
        get() = 3
}
