package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.ListSelectionFormField
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ListSelectionFormComponent : FormComponent {

    /**
     * Must be called once after assembly, before the field id or value is read.
     */
    fun init(formField: ListSelectionFormField)
}
