/*
 * Binds a TextFormUI to one form field. init fills in the label, the helper text and the first
 * text, then registers this object as the edit listener. After that, each text change is passed on
 * to the FormComponentListener, if one is set. Values are read and written as TextFormFieldValue
 * under the field's id, and the warning methods only switch the UI's indicator. init must run
 * before any other member, since the lateinit fields stay unset until then.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.FormField
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.component.form.result.TextFormFieldValue
import com.pelmeria.android.component.form.ui.text.TextFormUI
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ui.input.edittext.EditTextListener
import com.pelmeria.android.ui.input.edittext.EditTextUI
import com.pelmeria.utils.ui.ComponentUI

/**
 * Shared behaviour of the single- and multi-line text inputs. Mandatory fields get a "*" after
 * their name and are complete once they hold non-blank text.
 */
abstract class TextFormComponentBase : TextFormComponent, EditTextListener {

    private lateinit var textForm: TextFormUI
    private lateinit var formField: FormField
    private var mandatory = false
    private var listener: FormComponentListener? = null

    protected fun init(ui: TextFormUI, formField: FormField, mandatory: Boolean, prefilledValue: String?) {
        textForm = ui
        this.formField = formField
        this.mandatory = mandatory
        ui.setName(if (mandatory) "${formField.name}*" else formField.name)
        ui.setHelperText(formField.userInfo)
        ui.setText(prefilledValue)
        ui.setListener(this)
    }

    override fun getComponent(): ComponentUI = textForm

    override fun getFieldId(): Ident = formField.id

    /**
     * A field without text yields an empty string rather than null, so the value always holds a
     * string.
     */
    override fun getValue(): FormFieldValue = TextFormFieldValue(formField.id, textForm.text?.toString() ?: "")

    /**
     * Optional fields are always complete. For a mandatory field, text made only of spaces, such
     * as "  ", counts as missing.
     */
    override fun isInputComplete(): Boolean = !mandatory || !textForm.text.isNullOrBlank()

    override fun setListener(listener: FormComponentListener?) {
        this.listener = listener
    }

    override fun setValue(value: FormFieldValue) {
        // Values of any other kind are ignored and leave the text as it is.
        if (value is TextFormFieldValue) {
            textForm.setText(value.value)
        }
    }

    override fun showWarningIndicator() {
        textForm.setShowWarningIndicator(true)
    }

    override fun hideWarningIndicator() {
        textForm.setShowWarningIndicator(false)
    }

    override fun onInputChanged(editText: EditTextUI, text: CharSequence?) {
        listener?.onFormValueChanges(this)
    }
}
