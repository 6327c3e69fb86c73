/*
 * Contract for a text component that takes a string or string resource and an auto-size style.
 */
package com.pelmeria.android.ui.text

import androidx.annotation.StringRes
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface AutoSizeTextUI : ComponentUI {

    var text : String?
    fun setText(@StringRes id : Int )
    fun applyStyle(style : AutoSizeTextStyle)
}
