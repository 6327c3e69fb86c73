/*
 * Multi-line text input: assemble creates the UI, and init passes it, with the field's mandatory
 * flag and prefilled text, to the text base.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.MultiLineTextFormField
import com.pelmeria.android.component.form.ui.text.MultiLineTextFormUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = MultiLineTextFormComponent::class)
class DefaultMultiLineTextFormComponent : TextFormComponentBase(), MultiLineTextFormComponent, ComponentAssembly {

    /**
     * Set only in assemble, so init must follow assembly.
     */
    private lateinit var ui: MultiLineTextFormUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = factory.create(MultiLineTextFormUI::class.java)
    }

    override fun init(formField: MultiLineTextFormField) {
        init(ui, formField, formField.mandatory, formField.prefilledValue)
    }
}
