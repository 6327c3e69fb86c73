/*
 * Holds the images attached to one form field and decides whether another field value differs from
 * it.
 */
package com.pelmeria.android.component.form.result

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident

class ImageFormFieldValue : FormFieldValue {
    override fun getType(): Int = 5

    @SerializableField(position = 0, type = 24)
    var images: List<ImageFormFieldElement> = emptyList()

    constructor() : super()

    constructor(id: Ident, images: List<ImageFormFieldElement>) : super(id) {
        this.images = images
    }

    /**
     * The list comparison uses element equality, and ImageFormFieldElement does not override
     * equals, so only the same element instances in the same order count as unchanged.
     */
    override fun hasFieldChanged(other: FormFieldValue): Boolean =
        if (other !is ImageFormFieldValue)
            true
        else
            (id != other.id || images != other.images)
}
