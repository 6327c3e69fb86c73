/*
 * Declares a form component contract that is initialised with a date field configuration.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.DateFormField
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface DateFormComponent : FormComponent {

	fun init(formField: DateFormField)

}
