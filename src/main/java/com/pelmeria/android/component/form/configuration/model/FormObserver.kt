/*
 * Receives a Form model's updates, or its unavailability with state and error codes.
 */
package com.pelmeria.android.component.form.configuration.model

import com.pelmeria.android.ifxcore.identifier.Ident

interface FormObserver {
    fun onFormUpdated(form: Form)
    fun onFormUnavailable(id: Ident?, state: Int, error: Int)
}
