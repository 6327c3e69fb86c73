package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.CountrySelectionFormField
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.utils.componentfactory.Product
import java.util.Locale

/**
 * Offers the field's countries (or all ISO countries) by their names in the app's language,
 * sorted by name; the value is the country code.
 */
@Product(path = "commerce", productId = CountrySelectionFormComponent::class)
class DefaultCountrySelectionFormComponent : ListSelectionFormComponentBase(), CountrySelectionFormComponent {

    override fun init(formField: CountrySelectionFormField) {
        val locale = Localization.locale
        val codes = formField.countryCodes.ifEmpty { Locale.getISOCountries().asList() }
            .sortedBy { Locale("", it).getDisplayCountry(locale) }
        val names = codes.map { Locale("", it).getDisplayCountry(locale) as CharSequence }
        init(formField, formField.mandatory, names, codes, formField.prefilledValue)
    }
}
