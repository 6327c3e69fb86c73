/*
 * Maps server keyboard names to Android InputType flag sets, each constant joining an input class
 * with an optional variation or flag, so a field's keyboard is picked from its server name.
 */
package com.pelmeria.android.component.form.configuration

import android.text.InputType
import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

@EnumProduct(productId = KeyboardType::class)
open class KeyboardType(override val serverName: String, val inputType: Int) : Enum {
    companion object {
        /**
         * CAP_SENTENCES asks the keyboard to capitalise the first letter of each sentence.
         */
        @JvmField
        val TEXT = KeyboardType("TEXT", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        @JvmField
        val EMAIL = KeyboardType("EMAIL", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        @JvmField
        val WEB = KeyboardType("WEB", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        @JvmField
        val NUMERIC = KeyboardType("NUMERIC", InputType.TYPE_CLASS_NUMBER)
        @JvmField
        val PHONE = KeyboardType("PHONE", InputType.TYPE_CLASS_PHONE)
        /**
         * Uses the text class with the visible-password variation, which keyboards commonly show
         * with digits at hand and without suggestions.
         */
        @JvmField
        val NUMERIC_WITH_TEXT = KeyboardType("NUMERIC_WITH_TEXT", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }
}
