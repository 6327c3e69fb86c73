/*
 * Shared logic of list-selection inputs. assemble creates the selection UI and registers this as
 * its listener, then a subclass's init passes labels and a parallel list of values. The UI holds
 * only the selected position: getValue looks up the value at that index, while setValue and
 * prefills map a value back to its index. Changes reported by the UI go on to the form listener.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.FormField
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.component.form.result.TextFormFieldValue
import com.pelmeria.android.component.form.ui.listselection.ListSelectionFormUI
import com.pelmeria.android.component.form.ui.listselection.ListSelectionListener
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.ui.ComponentUI

/**
 * A choice among labelled values; the value of the chosen entry is sent as text. Without a choice
 * there is no value, and a mandatory field is incomplete.
 */
abstract class ListSelectionFormComponentBase : FormComponent, ComponentAssembly, ListSelectionListener {

    private lateinit var ui: ListSelectionFormUI
    private lateinit var formField: FormField
    private var mandatory = false
    /**
     * Parallel to the labels given to the UI: entry i is sent when row i is chosen.
     */
    private var values: List<String> = emptyList()
    private var listener: FormComponentListener? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = factory.create(ListSelectionFormUI::class.java)
        ui.setListener(this)
    }

    protected fun init(formField: FormField, mandatory: Boolean, labels: List<CharSequence>, values: List<String>, prefilledValue: String?) {
        this.formField = formField
        this.mandatory = mandatory
        this.values = values
        // A mandatory field's name gets a trailing asterisk, so "Country" is shown as "Country*".
        ui.setName(if (mandatory) "${formField.name}*" else formField.name)
        ui.setHelperText(formField.userInfo)
        ui.setOptions(labels)
        // indexOf yields -1 for a null or unknown prefilled value.
        ui.setSelectedPosition(values.indexOf(prefilledValue))
    }

    override fun getComponent(): ComponentUI = ui

    override fun getFieldId(): Ident = formField.id

    override fun getValue(): FormFieldValue? =
        values.getOrNull(ui.selectedPosition)?.let { TextFormFieldValue(formField.id, it) }

    /**
     * Completeness is checked against the UI's NO_SELECTION constant, while getValue checks the
     * index range instead.
     */
    override fun isInputComplete(): Boolean = !mandatory || ui.selectedPosition != ListSelectionFormUI.NO_SELECTION

    override fun setListener(listener: FormComponentListener?) {
        this.listener = listener
    }

    override fun setValue(value: FormFieldValue) {
        if (value is TextFormFieldValue) {
            // An unknown text gives index -1, as in init.
            ui.setSelectedPosition(values.indexOf(value.value))
        }
    }

    /**
     * The new position is not used; only this component is passed to the listener.
     */
    override fun onInputChanged(ui: ListSelectionFormUI, value: Int) {
        listener?.onFormValueChanges(this)
    }
}
