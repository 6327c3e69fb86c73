/*
 * Form field subclass whose only serialized setting is the mandatory flag; it reports type 7.
 */
package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

class DateFormField : FormField() {

    @SerializableField(position = 0, type = 0)
    var mandatory: Boolean = false

    override val type: Int
        get() = 7
}
