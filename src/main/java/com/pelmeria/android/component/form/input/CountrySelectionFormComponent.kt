package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.CountrySelectionFormField
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface CountrySelectionFormComponent : FormComponent {

    /**
     * Must be called once after assembly, before the field id or value is read.
     */
    fun init(formField: CountrySelectionFormField)
}
