/*
 * Declares the image field component contract: an init taking the field configuration, plus an
 * assignable event handler.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ImageFormComponent : FormComponent {

	var eventHandler: EventHandler?

	fun init(formField: ImageFormField)
}
