/*
 * Button component whose text, click callback and style can be changed after creation.
 */
package com.pelmeria.android.ui.button

import com.pelmeria.utils.ui.ComponentUI

interface ButtonUI : ComponentUI {

    var text: CharSequence?
    var onClick: (() -> Unit)?

    fun setText(resId: Int)
    fun applyStyle(style: ButtonStyle)
}
