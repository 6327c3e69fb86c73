/*
 * Amount whose content is plain text; reading text throws if no instance is attached.
 */
package com.pelmeria.android.model.price.amount

import com.pelmeria.android.resources.price.amount.TextAmount as TextAmountResource

class TextAmount : Amount<TextAmountResource>() {

    val text: String
        get() = getInstance()!!.text

}
