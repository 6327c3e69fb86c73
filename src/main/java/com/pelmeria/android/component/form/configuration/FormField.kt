package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident

/**
 * One input of a form. Subclasses name their kind by [type]: 0 single-line text, 1 multi-line
 * text, 2 boolean, 3 list selection, 4 country selection, 5 image, 7 date.
 */
abstract class FormField {

    @SerializableField(position = 0, type = 22)
    lateinit var id: Ident

    @SerializableField(position = 1, type = 13)
    lateinit var name: String

    /**
     * Help text shown with the field; null for none.
     */
    @JvmField
    @SerializableField(position = 2, type = 13, optional = true)
    var userInfo: String? = null

    abstract val type: Int
}
