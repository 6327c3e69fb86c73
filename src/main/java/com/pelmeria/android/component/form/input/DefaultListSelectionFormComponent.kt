/*
 * Passes a list selection field to the shared list-selection base.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.ListSelectionFormField
import com.pelmeria.utils.componentfactory.Product

/**
 * Offers the field's options; the chosen option's text is the value.
 */
@Product(path = "commerce", productId = ListSelectionFormComponent::class)
class DefaultListSelectionFormComponent : ListSelectionFormComponentBase(), ListSelectionFormComponent {

    /**
     * The options serve as both labels and values, so the chosen label text is the value, and a
     * prefilled text that is not among them gives index -1.
     */
    override fun init(formField: ListSelectionFormField) {
        init(formField, formField.mandatory, formField.options, formField.options, formField.prefilledValue)
    }
}
