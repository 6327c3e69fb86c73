/*
 * Backs a date form field with a clickable UI that opens the platform date picker and keeps the
 * chosen date. assemble must run first to create the UI and hook its click. init then binds the
 * field configuration, which getFieldId, getValue and isInputComplete read. Picking a date and
 * pressing clear both go through updateDate, which writes the UI's date and notifies the listener
 * registered via setListener. setValue writes the date without notifying.
 */
package com.pelmeria.android.component.form.input

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.DatePicker
import com.pelmeria.android.component.form.configuration.DateFormField
import com.pelmeria.android.component.form.result.DateFormFieldValue
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.component.form.ui.date.DateFormUI
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.resources.time.DateTime
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.ui.ComponentUI
import java.util.Calendar
import java.util.GregorianCalendar

@Product(
	path = "commerce",
	productId = DateFormComponent::class
)
class DefaultDateFormComponent : DateFormComponent, ComponentAssembly, DatePickerDialog.OnDateSetListener {

	@Inject
	private lateinit var context: Context

	private lateinit var dateForm: DateFormUI
	private lateinit var formField: DateFormField
	private var listener: FormComponentListener? = null


	/**
	 * Creating the UI here is required before init, since init and every accessor dereference
	 * dateForm and would otherwise throw for an uninitialized lateinit.
	 */
	override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
		dateForm = factory.create(DateFormUI::class.java)
		dateForm.onClick = {
			openDatePicker()
		}
	}

	override fun init(formField: DateFormField) {
		this.formField = formField

		// Mandatory fields get an asterisk suffix, e.g. a name of "Birthday" is shown as
		// "Birthday*".
		val name = if (formField.mandatory) {
			"${formField.name}*"
		} else {
			formField.name
		}

		dateForm.setName(name)
		dateForm.setUserInfo(formField.userInfo)

	}

	override fun getComponent(): ComponentUI = dateForm

	override fun getFieldId(): Ident = formField.id

	/**
	 * Returns null when no date is set, so an empty field yields no value.
	 */
	override fun getValue(): FormFieldValue? {
		val date = dateForm.date
		return if (date != null) {
			DateFormFieldValue(formField.id, date)
		} else {
			null
		}
	}

	/**
	 * An optional field counts as complete even with no date, while a mandatory one needs a date.
	 */
	override fun isInputComplete(): Boolean {
		return if (!formField.mandatory) {
			true
		} else {
			dateForm.date != null
		}
	}

	override fun setListener(listener: FormComponentListener?) {
		this.listener = listener
	}

	/**
	 * Values of any other subtype are ignored, and unlike updateDate this does not notify the
	 * listener.
	 */
	override fun setValue(formFieldValue: FormFieldValue) {
		if (formFieldValue is DateFormFieldValue) {
			dateForm.date = formFieldValue.date
		}
	}

	/**
	 * DatePicker reports months zero-based, and GregorianCalendar takes zero-based months too, so
	 * month passes through unchanged; the resulting time is midnight in the default time zone.
	 */
	override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
		updateDate(DateTime.of(GregorianCalendar(year, month, dayOfMonth)))
	}

	/**
	 * The picker opens at the stored date, or at the current date when none is set.
	 */
	private fun openDatePicker() {
		val calendar = dateForm.date?.toCalendar()
		val dateTime = calendar ?: Calendar.getInstance()

		val datePickerDialog = DatePickerDialog(
			context,
			R.style.DatePickerTheme,
			this,
			dateTime.get(Calendar.YEAR),
			dateTime.get(Calendar.MONTH),
			dateTime.get(Calendar.DAY_OF_MONTH)
		)
		// The neutral clear button is only offered when a date exists, and it clears through
		// updateDate so the listener sees the change.
		if (dateForm.date != null) {
			datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.datepicker_clear)) { dialog, _ ->
				updateDate(null)
				dialog.dismiss()
			}
		}
		datePickerDialog.show()

	}

	private fun updateDate(newDate: DateTime?) {
		dateForm.date = newDate
		listener?.onFormValueChanges(this)
	}
}
