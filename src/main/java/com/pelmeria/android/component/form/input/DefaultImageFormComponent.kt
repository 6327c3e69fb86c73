/*
 * Backs an image form field with an image-picking UI and reports changes in the image count to a
 * registered listener. assemble must run before init, because init configures the UI's name,
 * description, limits and quality from the field configuration. The eventHandler setter forwards
 * to the UI, so it also depends on assemble having run. getValue always wraps the current images,
 * even when there are none. isInputComplete checks the image count against the field's optional
 * bounds.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.component.form.result.ImageFormFieldValue
import com.pelmeria.android.component.form.ui.image.ImageFormUI
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(
	path = "commerce",
	productId = ImageFormComponent::class
)
class DefaultImageFormComponent() : ImageFormComponent, ComponentAssembly {

	/**
	 * Because this setter forwards to imageForm, assigning it before assemble throws for an
	 * uninitialized lateinit.
	 */
	override var eventHandler: EventHandler? = null
		set(value) {
			field = value
			imageForm.eventHandler = eventHandler
		}

	private lateinit var imageForm: ImageFormUI

	private lateinit var formField: ImageFormField

	private var listener: FormComponentListener? = null


	override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
		imageForm = factory.create(ImageFormUI::class.java)
		// Every image count change reported by the UI notifies the listener with this component.
		imageForm.onImageCountChanged = {
			listener?.onFormValueChanges(this)
		}
	}

	override fun init(formField: ImageFormField) {
		this.formField = formField

		val name = if (formField.mandatory) {
			"${formField.name}*"
		} else {
			formField.name
		}

		imageForm.setName(name)
		imageForm.setDescription(formField.userInfo)
		imageForm.maxCount = formField.maxCount
		imageForm.imageQuality = formField.imageQuality

	}

	override fun getComponent(): ComponentUI = imageForm


	override fun getFieldId(): Ident = formField.id


	override fun getValue(): FormFieldValue = ImageFormFieldValue(formField.id, imageForm.images)

	override fun isInputComplete(): Boolean {
		val imageCount = imageForm.images.size

		// Missing bounds widen to 0 and Int.MAX_VALUE; e.g. minCount 2 with no maxCount accepts 2
		// or more images, so 1 image leaves a mandatory field incomplete.
		val minCount = formField.minCount ?: 0
		val maxCount = formField.maxCount ?: Int.MAX_VALUE

		// Optional fields are always complete, even when the count lies outside the bounds.
		return !formField.mandatory || imageCount in minCount .. maxCount
	}

	override fun setListener(listener: FormComponentListener?) {
		this.listener = listener
	}

	override fun setValue(formFieldValue: FormFieldValue) {
		if (formFieldValue is ImageFormFieldValue) {
			imageForm.images = formFieldValue.images
		}
	}
}
