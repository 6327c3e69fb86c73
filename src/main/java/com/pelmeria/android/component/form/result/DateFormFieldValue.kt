/*
 * Holds the date picked for one form field and decides whether another field value differs from
 * it.
 */
package com.pelmeria.android.component.form.result

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.resources.time.DateTime

class DateFormFieldValue : FormFieldValue {
    override fun getType(): Int {
        return 7
    }

    @SerializableField(position = 0, type = 22)
    lateinit var date: DateTime

    constructor()

    constructor(formFieldId: Ident, date: DateTime) : super(formFieldId) {
        this.date = date
    }

    /**
     * The values count as unchanged only when other is also a date value with the same id and the
     * same timestamp in milliseconds.
     */
    override fun hasFieldChanged(other: FormFieldValue): Boolean =
        if (other !is DateFormFieldValue)
            true
        else (id != other.id || date.timestampMillis != other.date.timestampMillis)
}
