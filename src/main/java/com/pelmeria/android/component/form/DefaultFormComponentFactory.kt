/*
 * Turns form field configurations into input components. createFormComponent picks a builder from
 * the runtime type of the field. Each builder asks the injected ComponentFactory for a component
 * of the matching class and calls init with the field before returning it. The event handler given
 * to setEventHandler is kept here and passed only to image components, and only to those created
 * after it was set. A field of any type not listed raises InvalidParameterException.
 */
package com.pelmeria.android.component.form

import com.pelmeria.android.component.form.configuration.BooleanFormField
import com.pelmeria.android.component.form.configuration.CountrySelectionFormField
import com.pelmeria.android.component.form.configuration.DateFormField
import com.pelmeria.android.component.form.configuration.FormField
import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.component.form.configuration.ListSelectionFormField
import com.pelmeria.android.component.form.configuration.MultiLineTextFormField
import com.pelmeria.android.component.form.configuration.SingleLineTextFormField
import com.pelmeria.android.component.form.input.BooleanFormComponent
import com.pelmeria.android.component.form.input.CountrySelectionFormComponent
import com.pelmeria.android.component.form.input.DateFormComponent
import com.pelmeria.android.component.form.input.FormComponent
import com.pelmeria.android.component.form.input.ImageFormComponent
import com.pelmeria.android.component.form.input.ListSelectionFormComponent
import com.pelmeria.android.component.form.input.MultiLineTextFormComponent
import com.pelmeria.android.component.form.input.SingleLineTextFormComponent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import java.security.InvalidParameterException

@Product(path = "commerce", productId = FormComponentFactory::class)
class DefaultFormComponentFactory : FormComponentFactory {

    /**
     * The component framework injects this before use. createFormComponent reads it through every
     * builder, so calling it before injection throws.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    /**
     * May stay null. It is copied into each image component when that component is created, so
     * changing it later does not reach components that already exist.
     */
    private var eventHandler: EventHandler? = null

    override fun setEventHandler(eventHandler: EventHandler?) {
        this.eventHandler = eventHandler
    }

    override fun createFormComponent(formField: FormField): FormComponent {
        // The first matching branch wins. A field class that extends another listed class would
        // therefore be built by whichever branch comes first.
        return when (formField) {
            is BooleanFormField -> createBooleanFormComponent(formField)
            is ListSelectionFormField -> createListSelectionFormComponent(formField)
            is SingleLineTextFormField -> createSingleLineTextFormComponent(formField)
            is MultiLineTextFormField -> createMultiLineTextFormComponent(formField)
            is ImageFormField -> createImageFormComponent(formField)
            is CountrySelectionFormField -> createCountrySelectionFormComponent(formField)
            is DateFormField -> createDateFormComponent(formField)
            else -> throw InvalidParameterException("Unknown form field. No matching form component is defined.")
        }
    }

    /**
     * Returns the general FormComponent type, while some other builders return their concrete
     * class. Either way, init has already run with the field.
     */
    private fun createCountrySelectionFormComponent(formField: CountrySelectionFormField): FormComponent {
        val countrySelection = factory.create(CountrySelectionFormComponent::class.java)
        countrySelection.init(formField)
        return countrySelection
    }

    private fun createDateFormComponent(formField: DateFormField): FormComponent {
        val countrySelection = factory.create(DateFormComponent::class.java)
        countrySelection.init(formField)
        return countrySelection
    }

    private fun createBooleanFormComponent(formField: BooleanFormField): BooleanFormComponent {
        val booleanFormComponent = factory.create(BooleanFormComponent::class.java)
        booleanFormComponent.init(formField)
        return booleanFormComponent
    }

    private fun createListSelectionFormComponent(formField: ListSelectionFormField): FormComponent {
        val listSelectionFormComponent = factory.create(ListSelectionFormComponent::class.java)
        listSelectionFormComponent.init(formField)
        return listSelectionFormComponent
    }

    private fun createSingleLineTextFormComponent(formField: SingleLineTextFormField): SingleLineTextFormComponent {
        val singleLineTextFormComponent = factory.create(SingleLineTextFormComponent::class.java)
        singleLineTextFormComponent.init(formField)
        return singleLineTextFormComponent
    }

    private fun createMultiLineTextFormComponent(formField: MultiLineTextFormField): MultiLineTextFormComponent {
        val multiLineTextFormComponent = factory.create(MultiLineTextFormComponent::class.java)
        multiLineTextFormComponent.init(formField)
        return multiLineTextFormComponent
    }

    private fun createImageFormComponent(formField: ImageFormField): ImageFormComponent {
        val imageFormComponent = factory.create(ImageFormComponent::class.java)
        // The handler is assigned before init, so it is already in place while init runs. Every
        // other component type is created without it.
        imageFormComponent.eventHandler = eventHandler
        imageFormComponent.init(formField)
        return imageFormComponent
    }
}
