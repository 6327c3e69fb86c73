package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

/**
 * A switch; its value is always complete.
 */
class BooleanFormField : FormField() {

    @JvmField
    @SerializableField(position = 0, type = 0)
    var isEnabledByDefault: Boolean = false

    override val type: Int
        get() = 2
}
