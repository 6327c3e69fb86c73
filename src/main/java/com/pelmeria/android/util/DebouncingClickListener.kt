/*
 * Ignores clicks for 300 ms after one is handled; the enabled flag lives at file level, so every
 * listener shares one blocking window.
 */
package com.pelmeria.android.util

import android.view.View

abstract class DebouncingClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (enabled) {
            enabled = false
            v.postDelayed(ENABLE_AGAIN, 300L)
            doClick(v)
        }
    }

    abstract fun doClick(v: View)

    companion object
}
