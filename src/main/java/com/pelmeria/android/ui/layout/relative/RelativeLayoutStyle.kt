/*
 * Style contract for relative layouts: the base style plus a gravity given as flags.
 */
package com.pelmeria.android.ui.layout.relative

import com.pelmeria.android.style.Style
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface RelativeLayoutStyle : Style {
    var gravity: Int
}
