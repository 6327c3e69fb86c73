/*
 * Builds two-state background colour lists for floating buttons: a derived colour when disabled,
 * the given colour otherwise.
 */
package com.pelmeria.android.ui.fab

import android.content.res.ColorStateList

import androidx.core.graphics.ColorUtils

object FloatingActionButtonUtil {
    /**
     * The first matching state set wins and the empty set matches anything, so the not-enabled
     * entry must come first.
     */
    private val MULTI_COLOR_STATES: Array<IntArray> by lazy {
        arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
        )
    }

     fun backgroundColorList(color: Int): ColorStateList {
        val colors: IntArray = intArrayOf(
                //disabled
                disabled(color),
                color
        )
        return ColorStateList(
                MULTI_COLOR_STATES,
                colors
        )
    }

    private fun disabled(color: Int): Int {
        // A ratio of 0.6 mixes 40% of the input with 60% of the constant.
        return ColorUtils.blendARGB(color, -4473925, 0.6f)
    }
}
