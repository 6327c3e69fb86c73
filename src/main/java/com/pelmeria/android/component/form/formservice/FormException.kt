/*
 * Business exception from form remoting; its optional displayMessage, when present, is shown to
 * the user instead of the default error text.
 */
package com.pelmeria.android.component.form.formservice

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException
import com.pelmeria.utils.reflect.NamedResource

@Suppress("ThrowableInstanceNeverThrown")
@NamedResource
class FormException : RPCBusinessException() {

    @SerializableField(position = 0, optional = true, type = 13)
    var displayMessage: String? = null

}
