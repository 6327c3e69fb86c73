package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

/**
 * Choice of a country; the value is its ISO 3166 code. An empty [countryCodes] offers every
 * country.
 */
class CountrySelectionFormField : FormField() {

    @JvmField
    @SerializableField(position = 0, type = 0)
    var mandatory: Boolean = false

    @JvmField
    @SerializableField(position = 1, type = 24)
    var countryCodes: List<String> = emptyList()

    @JvmField
    @SerializableField(position = 2, type = 13, optional = true)
    var prefilledValue: String? = null

    override val type: Int
        get() = 4
}
