/*
 * Colours a floating button style exposes; only the ripple colour may be null.
 */
package com.pelmeria.android.ui.fab

import android.content.res.ColorStateList

interface FloatingActionButtonStyle {
    var rippleColor: ColorStateList?
    var backgroundColor: ColorStateList
    var primaryColor: ColorStateList
}
