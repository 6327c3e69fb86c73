/*
 * Builds one form row for a boolean field. assemble creates the checkbox and a horizontal layout,
 * init fills in the name and initial state, and the checkbox state is then read as the value. The
 * calls must come in that order, since init and the getters use lateinit views and the field. Each
 * checkbox change is reported to the form listener, if one is set.
 */
package com.pelmeria.android.component.form.input

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmeria.android.component.form.configuration.BooleanFormField
import com.pelmeria.android.component.form.result.BooleanFormFieldValue
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.input.checkbox.CheckboxUI
import com.pelmeria.utils.common.DisplayUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.ui.ComponentUI

/**
 * The field's name with a checkbox at the end of the row. Always complete.
 */
@Product(path = "commerce", productId = BooleanFormComponent::class)
class DefaultBooleanFormComponent : BooleanFormComponent, ComponentAssembly {

    /**
     * Must be set before assemble runs, which already uses it to build views.
     */
    @Inject
    private lateinit var context: Context

    private lateinit var checkbox: CheckboxUI
    private lateinit var nameView: TextView
    private lateinit var row: ComponentUI
    private lateinit var formField: BooleanFormField
    private var listener: FormComponentListener? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        checkbox = factory.create(CheckboxUI::class.java)
        // The listener is read when a change happens, so one set after assembly still gets events,
        // and a null listener leaves changes unreported.
        checkbox.setListener { _, _ -> listener?.onFormValueChanges(this) }
        // The theme's left padding, in dp, is applied to both the left and right sides.
        val padding = DisplayUtil.dipToPixel(this.context, AppTheme.getDefaultPadding().left)
        nameView = TextView(this.context).apply {
            textSize = AppTheme.getDefaultFontSize()
            setTextColor(AppTheme.getPrimaryTextColor())
        }
        val layout = LinearLayout(this.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = DisplayUtil.dipToPixel(this@DefaultBooleanFormComponent.context, AppTheme.getDefaultMinimalCellHeight())
            setPadding(padding, 0, padding, 0)
            // Width 0 with weight 1 gives the name all remaining space and pushes the checkbox to
            // the row's end.
            addView(nameView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(checkbox.root)
        }
        // Wraps the layout as the component returned by getComponent.
        row = ComponentUIBase(layout)
    }

    override fun init(formField: BooleanFormField) {
        this.formField = formField
        nameView.text = formField.name
        checkbox.isChecked = formField.isEnabledByDefault
    }

    override fun getComponent(): ComponentUI = row

    override fun getFieldId(): Ident = formField.id

    /**
     * A value is always returned, true or false, unlike a list selection, which gives null without
     * a choice.
     */
    override fun getValue(): FormFieldValue = BooleanFormFieldValue(formField.id, checkbox.isChecked)

    override fun isInputComplete(): Boolean = true

    override fun setListener(listener: FormComponentListener?) {
        this.listener = listener
    }

    override fun setValue(value: FormFieldValue) {
        if (value is BooleanFormFieldValue) {
            checkbox.isChecked = value.value
        }
    }
}
