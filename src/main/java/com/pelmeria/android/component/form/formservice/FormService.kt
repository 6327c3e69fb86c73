/*
 * Cancelable remote service that submits form values, returning an optional acknowledge message or
 * throwing FormException.
 */
package com.pelmeria.android.component.form.formservice

import com.pelmeria.android.component.form.result.FormValues
import com.pelmeria.android.ifxcore.remoting.Cancelable

interface FormService : Cancelable {

    @Throws(FormException::class)
    fun submitForm(formValues: FormValues): String?

}
