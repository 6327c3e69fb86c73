/*
 * Mutable layout and look settings for a button, in floats; the min/max bounds and the tint are
 * optional and may be null.
 */
package com.pelmeria.android.ui.button

import android.content.res.ColorStateList
import com.pelmeria.android.style.Padding

interface ButtonStyle {

    var weight: Float
    var height: Float
    var width: Float
    var padding: Padding
    var margin: Padding
    var minWidth: Float?
    var minHeight: Float?
    var maxWidth: Float?
    var maxHeight: Float?
    var backgroundTint: ColorStateList?
}
