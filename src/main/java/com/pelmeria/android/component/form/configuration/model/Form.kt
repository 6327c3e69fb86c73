/*
 * Wraps a loaded form object as a resource model and exposes its groups, id, info messages and
 * name. State changes arrive in onStateChanged and go to a lazily created Observable. The
 * Observable forwards unavailability and updates to the registered FormObserver instances. The
 * companion builds a temporary model straight from raw form data.
 */
package com.pelmeria.android.component.form.configuration.model

import com.pelmeria.android.component.form.configuration.FormFieldGroup
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelObservable
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.component.form.configuration.Form as FormBO

class Form : ResourceModel<FormBO>() {

    /**
     * Every accessor here dereferences instance with !!, so reading one before the model holds a
     * form throws a NullPointerException.
     */
    val formFieldGroups: List<FormFieldGroup>
        get() = instance!!.formFieldGroups

    val formId: Ident
        get() = instance!!.id

    val infoMessages: List<InfoMessage>
        get() = instance!!.infoMessages

    val name: String
        get() = instance!!.name

    val resourceForm: FormBO
        get() = instance!!

    /**
     * Built on first use, so adding observers and notifying state changes share one instance.
     */
    val observable: Observable by lazy { Observable(this) }

    class Observable(model: Form) : ResourceModelObservable<Form, FormObserver>(model) {
        override fun notifyModelUnavailable(observer: FormObserver?, id: Ident?, state: Int, error: Int) {
            observer?.onFormUnavailable(id, state, error)
        }

        override fun notifyModelUpdated(observer: FormObserver?, model: Form?) {
            // Asserts the model is non-null, so a null update throws instead of reaching the
            // observer.
            observer?.onFormUpdated(model!!)
        }

    }

    override fun onStateChanged(state: ResourceModelState) {
        observable.notifyOnStateChanged(state)
    }

    fun addObserver(observer: FormObserver, notifyNow: Boolean) {
        observable.addObserver(observer, notifyNow)
    }

    fun removeObserver(observer: FormObserver) {
        observable.removeObserver(observer)
    }

    companion object {

        /**
         * Creates a temporary Form model wrapping the given form data.
         *
         * @return A temporary Form.
         */
        fun tempForm(formId: Ident, name: String, formFieldGroups: List<FormFieldGroup>): Form {
            val formBO = FormBO(formId, name, formFieldGroups)
            // 26 is the resource id of forms
            return CoreService.models.createTempModel<Form>(26, formBO)
        }
    }
}
