/*
 * Activity that finishes itself and removes its whole task as soon as it resumes.
 */
package com.pelmeria.android.appstart

import androidx.appcompat.app.AppCompatActivity

class CloseAppActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()

        finishAndRemoveTask()
    }
}
