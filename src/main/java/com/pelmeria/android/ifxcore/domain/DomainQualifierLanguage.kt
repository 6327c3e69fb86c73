/*
 * A domain qualifier with one language string, exposed as the single component "lang"; asking for
 * any other component name throws IllegalArgumentException.
 */
package com.pelmeria.android.ifxcore.domain

private const val LANGUAGE_COMPONENT = "lang"

class DomainQualifierLanguage(
    private val language: String
) : AbstractDomainQualifier() {

    override fun getComponents(): Array<String> = arrayOf(LANGUAGE_COMPONENT)

    override fun getValueForComponent(component: String): String {
        return if (component == LANGUAGE_COMPONENT) {
            language
        } else {
            throw IllegalArgumentException("No such component: $component")
        }
    }
}
