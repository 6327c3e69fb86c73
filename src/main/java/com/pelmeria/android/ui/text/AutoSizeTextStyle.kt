/*
 * Text style contract adding minimum and maximum auto-size text sizes and a step.
 */
package com.pelmeria.android.ui.text

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AutoSizeTextStyle : TextStyle {

    var minTextSize : Int
    var maxTextSize : Int
    var granularity : Int
}
