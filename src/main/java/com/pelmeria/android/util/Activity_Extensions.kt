/*
 * Compares the app's tablet flag with the one computed for an activity; on a mismatch it either
 * resets the component factory and recreates the activity, or restarts the app and finishes the
 * activity.
 */
package com.pelmeria.android.util

import android.app.Activity
import com.pelmeria.android.App

fun Activity.recreateIfFormFactorChanged() {
    this.ifFormFactorChanged {
        App.getInstance().resetComponentFactory(this)
        this.recreate()
    }
}

fun Activity.restartAppIfFormFactorChanged() {
    this.ifFormFactorChanged {
        App.getInstance().restart()
        this.finish()
    }
}

fun Activity.ifFormFactorChanged(onChange: () -> Unit) {
    val app = App.getInstance()
    if (app.isTablet() != app.isTablet(this)) {
        onChange()
    }
}
