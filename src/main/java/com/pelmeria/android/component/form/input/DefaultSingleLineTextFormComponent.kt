/*
 * Single-line text input: assemble creates the UI, and init sets its input type from the keyboard
 * type and then passes it, with the mandatory flag and prefilled text, to the text base.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.SingleLineTextFormField
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = SingleLineTextFormComponent::class)
class DefaultSingleLineTextFormComponent : TextFormComponentBase(), SingleLineTextFormComponent, ComponentAssembly {

    private lateinit var ui: SingleLineTextFormUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = factory.create(SingleLineTextFormUI::class.java)
    }

    override fun init(formField: SingleLineTextFormField) {
        // Set on the UI before the shared init receives that UI.
        ui.setInputType(formField.keyboardType.inputType)
        init(ui, formField, formField.mandatory, formField.prefilledValue)
    }
}
